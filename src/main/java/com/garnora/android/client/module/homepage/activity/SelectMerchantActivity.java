/*
 * Shows a list of insurance merchants fetched from the network and forwards the chosen one to the
 * scheme-options screen. loadData starts the request and shows the loading overlay. The listener
 * callbacks turn each result into a message for a main-thread handler, which hides the overlay and
 * then either fills the list or shows a toast and the empty view. The type read from the launching
 * intent is passed on with the picked merchant, so the next screen gets that type, the row index
 * and the merchant object. The lifecycle overrides only add tracing calls around the base
 * behaviour.
 */
package com.garnora.android.client.module.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.InsuracesBean;
import com.garnora.android.client.module.homepage.adapter.MerchantAdapter;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelectMerchantActivity extends BaseToolBarActivity implements
        View.OnClickListener, TraceFieldInterface {
    private ImageView mIvBack;
    private ListView mLvMerchant;
    private RelativeLayout mLoading;
    private MerchantAdapter merchantAdapter;
    /**
     * Replaced by the list handed to showView; row clicks index into whichever list is stored
     * here.
     */
    private List<InsuracesBean> carInsurance = new ArrayList<>();
    private View mEmptyView;
    /**
     * Created on the main thread together with the activity, so its messages are handled there
     * even when the request calls back from another thread.
     */
    private Handler handler = new MessageHandler(this);
    private int statusType;
    private InsuracesBean mInsuracesBean;
    private int position;
    @Override
    protected int initLayoutID() {
        return R.layout.activity_selectmerchant;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Extras are read on every creation; a screen made anew after a restore keeps its intent.
        Intent intent = getIntent();
        statusType = intent.getIntExtra("type_address", 769);
        position = intent.getIntExtra("position", 0);
    }

    /**
     * Delivers the merchant request results on the main thread: 0 success, 1 network error, 2 failure.
     */
    private class MessageHandler extends Handler {
        private WeakReference<SelectMerchantActivity> reference;

        public MessageHandler(SelectMerchantActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectMerchantActivity activity = reference.get();
            mLoading.setVisibility(View.GONE);
            // Results that arrive after the screen is gone are dropped.
            if (activity == null || activity.isDestroyed()) return;
            switch (msg.what) {
                case 0:
                    // Unchecked cast: onSuccess is the only sender of what 0, and it always puts
                    // the request's list in obj.
                    List<InsuracesBean> carInsurance = (List<InsuracesBean>) msg.obj;
                    activity.showView(carInsurance);
                    break;
                case 1:
                    CustomToast.Instance.showDefaultToast(activity.getString(R.string.error_network));
                    activity.mEmptyView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    String errorMsg = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(errorMsg);
                    activity.mEmptyView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    private void getMerchant() {
        // Needs initViews to have run first, since mLoading is assigned there. The handler hides
        // the overlay again for every message, whatever the outcome.
        mLoading.setVisibility(View.VISIBLE);
        CommonHandlerNew.Instance.getCarInsurance(new CommonObjListener<List<InsuracesBean>>() {

            @Override
            public void onSuccess(List<InsuracesBean> obj) {
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = obj;
                message.sendToTarget();
            }

            @Override
            public void onNetworkError() {
                // No payload, because the handler shows a fixed network-error string.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                Message message = handler.obtainMessage();
                message.what = 2;
                // The server's description becomes the toast text unchanged.
                message.obj = errorDesc;
                message.sendToTarget();
            }
        });
    }

    @Override
    protected void initViews() {
        mLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
        mIvBack = (ImageView) findViewById(R.id.tvLeft);
        mLvMerchant = (ListView) findViewById(R.id.lvMerchant);
        mEmptyView = findViewById(R.id.emptyView);
        // Hidden until a request fails; a later success hides it again only when the adapter is
        // first created.
        mEmptyView.setVisibility(View.GONE);
        TextView mTvToastContent = (TextView) findViewById(R.id.tvToastContent);
        mTvToastContent.setText("正在加载保险商家");
    }

    private void showView(List<InsuracesBean> carInsurance) {
        this.carInsurance = carInsurance;
        // The adapter is created once, on the first result, from that result's list.
        if (merchantAdapter == null) {
            mEmptyView.setVisibility(View.GONE);
            merchantAdapter = new MerchantAdapter(carInsurance, this);
            mLvMerchant.setAdapter(merchantAdapter);
        }
    }

    @Override
    protected void initViewsListener() {
        mIvBack.setOnClickListener(this);
        mLvMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Enter and exit calls bracket the handler for tracing, and the same pattern wraps
                // onClick.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                Intent intent = new Intent(SelectMerchantActivity.this, OptionsSchemeActivity.class);
                intent.putExtra("type_address",statusType);
                // This is the clicked row's index: the parameter shadows the field read from the
                // intent.
                intent.putExtra("position", position);
                // The merchant at that row travels as a Serializable extra, alongside the type
                // unchanged from this screen's own intent.
                intent.putExtra("InsuranceStore", (Serializable) carInsurance.get(position));
                CommonUtil.Instance.jumpToActivity(SelectMerchantActivity.this,intent);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void loadData() {
        getMerchant();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvLeft:
                // Only the back icon is routed here, because it is the only view given this
                // listener.
                AppManager.Instance.finishActivity();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Each lifecycle override reports the event to tracing and then defers to the base class.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

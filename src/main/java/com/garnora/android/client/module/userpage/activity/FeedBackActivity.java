/*
 * Collects free-text feedback and posts it through CommonHandler.postFeedback. The response
 * listener does not touch views itself; it sends message code 0, 1 or 2 to a Handler. The Handler
 * hides the progress bar and then shows a toast, or on success a confirmation dialog whose button
 * closes the activity. The back icon also closes the screen. initVariable and loadData are left
 * empty because the screen needs no incoming data.
 */
package com.garnora.android.client.module.userpage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.dataaccess.webservice.DefaultJsonResponseListener;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.ButtonUtil;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.android.client.utils.LogUtil;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class FeedBackActivity extends BaseToolBarActivity implements View.OnClickListener, TraceFieldInterface {
    private EditText mEtFeedBack;
    private Button mBtFeedBackSm;
    private ImageView mIvFeedback;
    private ProgressBar mProgressBar;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, which is the main thread. handleMessage can therefore update views whatever
     * thread the listener callbacks run on. Every message hides mProgressBar first. Code 0 means a
     * network error, 1 means a server failure and 2 means success; any other code only hides the
     * bar.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mProgressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    CustomToast.Instance.showDefaultToast("获取网络失败");
                    break;
                case 1:
                    CustomToast.Instance.showDefaultToast("提交失败");
                    break;
                case 2:
                    // On success both a dialog and a toast appear. The activity finishes only when
                    // the dialog's button is pressed, through AppManager with this activity passed
                    // explicitly.
                    DialogUtil.showWarningDialog(FeedBackActivity.this, "提示", "感谢您的反馈, 您的反馈对我们非常重要, 我们会认真阅读您提交的信息!!!", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            AppManager.Instance.finishActivity(FeedBackActivity.this);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    CustomToast.Instance.showDefaultToast("提交成功");
                    break;
            }
        }
    };
    @Override
    protected int initLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        TextView mTvTitle = (TextView) findViewById(R.id.flag_tv);
        mIvFeedback = (ImageView) findViewById(R.id.ivLeft);
        mEtFeedBack = (EditText) findViewById(R.id.et_feedback);
        mBtFeedBackSm = (Button) findViewById(R.id.bt_feedbacksm);
        mProgressBar=(ProgressBar)findViewById(R.id.progressBar);
        mTvTitle.setText("反馈");
    }

    @Override
    protected void initViewsListener() {
        mIvFeedback.setOnClickListener(this);
        mBtFeedBackSm.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.bt_feedbacksm:
                // Submission is skipped whenever ButtonUtil.isFastDoubleClick returns true for
                // this button's id. This keeps a quick repeated tap from posting the same feedback
                // twice.
                if(!ButtonUtil.isFastDoubleClick(R.id.bt_feedbacksm))
                    submitFeedback();
                break;
            case R.id.ivLeft:
                // Unlike the success dialog, this calls the no-argument finishActivity overload.
                AppManager.Instance.finishActivity();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    /**
     * 提交反馈请求
     */
    private void submitFeedback() {
        // Trimming makes whitespace-only input count as empty, so it is rejected with a toast
        // before any request is sent.
        String feedback = mEtFeedBack.getText().toString().trim();
        if(TextUtils.isEmpty(feedback)){
            CustomToast.Instance.showDefaultToast("反馈内容不能空!");
            return;
        }


        // Each callback logs its thread name and forwards a single message code. From onFailure
        // only err_msg is logged; code and c_code are not used.
        CommonHandler.Instance.postFeedback(feedback, new DefaultJsonResponseListener() {
            @Override
            public void onNetworkError() {
                LogUtil.Instance.d(TAG,"获取网络失败"+ Thread.currentThread().getName());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(int code, int c_code, String err_msg) {
                LogUtil.Instance.d(TAG,"错误"+err_msg);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String resultModel) {
                LogUtil.Instance.d(TAG,"反馈成功"+ Thread.currentThread().getName());
                handler.sendEmptyMessage(2);
            }
        });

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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

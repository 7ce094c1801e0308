/*
 * Lists the distinct car brands stored in the local car_model table in an indexed sticky list, and
 * opens CarModelsSelectActivity for the brand tapped. The database is opened in initVariable.
 * loadData shows the loading layout and posts message 0 with a 200 ms delay. The handler then runs
 * the query on the main thread, fills the list or shows the empty layout, and closes the database.
 * If the page is destroyed while that message is still pending, onDestroy removes the message and
 * closes the helper itself. A child result carrying a vehicle mode is passed back to this page's
 * caller.
 */
package com.garnora.android.client.module.userpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.dataaccess.sqlite.DBManager;
import com.garnora.android.client.model.CarListBean;
import com.garnora.android.client.module.userpage.adapter.CarBrandListAdapter;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablelistview.IndexEntity;
import me.yokeyword.indexablelistview.IndexableStickyListView;

/**
 *车辆品牌选择页面
 */
@NBSInstrumented
public class VehicleBrandSelectActivity extends BaseToolBarActivity implements TraceFieldInterface {
    private ImageView ivLeft;
    private TextView tvTitle;
    private RelativeLayout layoutLoading;
    private RelativeLayout layoutEmpty;

    /**
     * Main-thread handler that defers the query; it keeps the activity weakly so a delayed message
     * cannot keep the page alive.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    private CarBrandListAdapter mAdapter;
    /**
     * Filled row by row in getCarBrandList and handed to the list view through bindDatas.
     */
    private List<CarListBean> mCarBrandList = new ArrayList<>();
    /**
     * Opened in initVariable; closed by getCarBrandList after reading, or by onDestroy when the
     * query never ran.
     */
    private DBManager dbHelper;
    private IndexableStickyListView mIndexableStickyListView;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_vehicle_mode_select;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // The database is opened here once. getCarBrandList closes it after reading.
        mAdapter = new CarBrandListAdapter(this);
        dbHelper = new DBManager(this);
        dbHelper.openDatabase();
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
        layoutEmpty = (RelativeLayout) findViewById(R.id.layoutEmpty);
        TextView tvEmptyToastContent = (TextView) layoutEmpty.findViewById(R.id.tvToastContent);
        tvEmptyToastContent.setText("车型库数据加载失败,请返回重试");
        mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.listView);
    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, IndexEntity indexEntity) {
                // Items are the CarListBean objects bound in getCarBrandList, so the cast matches
                // what the list holds.
                CarListBean brandBean = (CarListBean) indexEntity;
                if (brandBean != null) {
                    String strBrand = brandBean.getName();
                    Intent intent = new Intent(VehicleBrandSelectActivity.this, CarModelsSelectActivity.class);
                    // A null or empty brand name is sent as "", so the title extra is never null.
                    intent.putExtra("title", TextUtils.isEmpty(strBrand) ? "" : strBrand);
                    CommonUtil.Instance.jumpToActivityForResult(VehicleBrandSelectActivity.this, intent, 515);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        tvTitle.setText(getString(R.string.tv_car_brand_page_title));
        mIndexableStickyListView.setAdapter(mAdapter);
        layoutLoading.setVisibility(View.VISIBLE);
        // The query runs 200 ms later on the handler's thread, after the loading layout has been
        // made visible; the handler hides it again before querying.
        messageHandler.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is -1, so the first test holds whenever resultCode is 515; the branch
        // therefore runs when the child returns result code 515 with a data intent, and
        // requestCode is not examined.
        if(resultCode != Activity.RESULT_OK && resultCode == 515 && data != null){
            String curSelectSpec = data.getStringExtra("vehicleMode");
            if(!TextUtils.isEmpty(curSelectSpec)){
                // Only a non-empty "vehicleMode" reaches here; the child's intent is forwarded
                // unchanged with result code 1, and this page finishes so the caller receives it
                // directly.
                setResult(1,data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void getCarBrandList() {
        SQLiteDatabase db = dbHelper.getDatabase();
        // Without a database the empty layout is shown and the method returns before any query.
        if (db == null) {
            layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // DISTINCT yields one row per brand: rows Audi, Audi, BMW produce two beans, Audi and BMW.
        String sSelectSql = "SELECT DISTINCT brand_name FROM car_model";
        Cursor cursor = NBSSQLiteInstrumentation.rawQuery(db,sSelectSql, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("brand_name"));
            CarListBean bean = new CarListBean();
            bean.setName(name);
            mCarBrandList.add(bean);
        }
        // The list is created with the field and never null here; an empty result shows the empty
        // layout instead of binding.
        if (mCarBrandList != null && mCarBrandList.size() > 0) {
            mIndexableStickyListView.bindDatas(mCarBrandList);
            mAdapter.notifyDataSetChanged();
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
        // Closing happens after binding on both branches, because the rows are already copied into
        // beans by then.
        cursor.close();
        db.close();
        if(dbHelper != null) {
            dbHelper.closeDatabase();
        }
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

    @Override
    public void onDestroy() {
        // A pending message 0 means the page closed within the 200 ms delay and getCarBrandList
        // never ran, so its database close is done here instead; removing the message keeps it
        // from firing later.
        if (messageHandler.hasMessages(0)) {
            messageHandler.removeMessages(0);
            if (dbHelper != null) {
                dbHelper.closeDatabase();
            }
        }
        super.onDestroy();
    }

    private static class MessageHandler extends Handler {
        private WeakReference<VehicleBrandSelectActivity> reference;

        public MessageHandler(VehicleBrandSelectActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VehicleBrandSelectActivity activity = reference.get();
            // Dropping messages for a destroyed page keeps the query from running against views
            // that are gone.
            if (activity == null || activity.isDestroyed())
                return;
            activity.layoutLoading.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    activity.getCarBrandList();
                    break;
                default:
                    break;
            }
        }
    }
}

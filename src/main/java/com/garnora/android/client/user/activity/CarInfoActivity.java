package com.garnora.android.client.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.userpage.activity.AddVehicleActivity;
import com.garnora.android.client.module.userpage.adapter.VehicleManagerAdapter;
import com.garnora.android.client.module.userpage.event.ChangeStateEvent;
import com.garnora.android.client.module.userpage.event.DeleteCarEvent;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.user.business.VechiclManagerBiz;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 我的车辆: lists the user's vehicles, sets the default one, deletes one after a confirmation and
 * opens the add / edit screen. Opened with isVehicleInsured (insurance), a row tap picks that
 * vehicle for the insurance order instead.
 */
public class CarInfoActivity extends StateActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private TextView tvTitle;
    private RefreshRecyclerView mRecyclerView;
    private TextView tvEmpty;
    private Button btnAdd;

    private VehicleManagerAdapter mAdapter;
    private VechiclManagerBiz mVechiclManagerBiz;
    private boolean isVehicleInsured;
    private Subscription changeStateSubscription;
    private Subscription deleteCarSubscription;

    /**
     * Set by DeleteConfirmListener just before deleteVehicle is called.
     */
    VehicleBean deleteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        if (data != null) {
            isVehicleInsured = data.isVehicleInsured;
        }
        mVechiclManagerBiz = new VechiclManagerBiz(this);

        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        tvEmpty = (TextView) findViewById(R.id.empty_tv);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        tvTitle.setText(isVehicleInsured ? "选择投保车辆" : "我的车辆");

        // The flag has to reach the adapter before the first holder is created.
        mAdapter = new VehicleManagerAdapter(this);
        mAdapter.setVehicleInsured(isVehicleInsured);
        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                loadVehicleList();
            }
        });

        ivLeft.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        // The rows post these events; they are handled here for the whole list.
        changeStateSubscription = RxBus.getInstance().toObservable(ChangeStateEvent.class)
                .subscribe(new ChangeStateObserver(this));
        deleteCarSubscription = RxBus.getInstance().toObservable(DeleteCarEvent.class)
                .subscribe(new DeleteCarObserver(this));

        loadVehicleList();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    private void loadVehicleList() {
        mVechiclManagerBiz.getVehicleListFromServer(new OkhttpResponseListener<List<VehicleBean>>() {
            @Override
            public void onSuccess(List<VehicleBean> vehicleBeanList) {
                mRecyclerView.dismissSwipeRefresh();
                mAdapter.clear();
                mAdapter.addAll(vehicleBeanList);
                if (isVehicleInsured && vehicleBeanList != null) {
                    // The insurance screens read the vehicles to insure from here.
                    GenAndApplication.vehicleBeanList = vehicleBeanList;
                }
                showEmptyView();
            }

            @Override
            public void onFailure() {
                mRecyclerView.dismissSwipeRefresh();
                showEmptyView();
            }
        });
    }

    private void showEmptyView() {
        tvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The tapped row already shows its check; on success every other row is unchecked, on failure
     * the list is reloaded so the old default shows again.
     */
    void changeDeafult(ChangeStateEvent changeStateEvent) {
        final VehicleBean bean = changeStateEvent.bean;
        if (bean == null) {
            return;
        }
        mVechiclManagerBiz.changeDefaultState(bean.id, new OkhttpResponseListener<VehicleBean>() {
            @Override
            public void onSuccess(VehicleBean vehicleBean) {
                for (VehicleBean item : mAdapter.getData()) {
                    item.selected = bean.id != null && bean.id.equals(item.id) ? "1" : "0";
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                loadVehicleList();
            }
        });
    }

    /**
     * Deletes deleteBean on the server and drops its row.
     */
    void deleteVehicle() {
        final VehicleBean bean = deleteBean;
        mVechiclManagerBiz.deleteVehicle(bean.id, new OkhttpResponseListener<Map>() {
            @Override
            public void onSuccess(Map map) {
                mAdapter.getData().remove(bean);
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
        });
        deleteBean = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnAdd:
                // In the insurance flow the new vehicle goes on to the insurer list after saving.
                ActivityTransferData data = new ActivityTransferData();
                data.isVehicleInsured = isVehicleInsured;
                ActivityNavigationManager.getInstance().goActivityForResult(this, AddVehicleActivity.class, data);
                overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                break;
        }
    }

    /**
     * Both the add button and a row's edit open AddVehicleActivity with request 1025. Adding only
     * closes that screen without a result, so the list is reloaded on any return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1025) {
            loadVehicleList();
        }
    }

    @Override
    protected void onDestroy() {
        if (changeStateSubscription != null && !changeStateSubscription.isUnsubscribed()) {
            changeStateSubscription.unsubscribe();
        }
        if (deleteCarSubscription != null && !deleteCarSubscription.isUnsubscribed()) {
            deleteCarSubscription.unsubscribe();
        }
        mVechiclManagerBiz.onDestroy();
        super.onDestroy();
    }
}

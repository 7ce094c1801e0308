package com.garnora.android.client.module.orderpage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.module.orderpage.adapter.EvaluteGoodListAdapter;
import com.garnora.android.client.module.orderpage.entity.EvaluteGoodItem;
import com.garnora.android.client.module.orderpage.event.RefreshOrderListEvent;
import com.garnora.android.client.module.orderpage.presenter.EvalutePresenter;
import com.garnora.android.client.module.orderpage.view.EvaluteGoodListView;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 评价商品: lists the goods of a goods order with their review state; "评价晒单" on a row opens
 * ScoreActivity for that item. Extras: orderId, typeCode (also storeName, storeIcon, storeId).
 */
public class EvaluteCommodityActivity extends StateActivity implements EvaluteGoodListView {
    TextView titleTv;
    RefreshRecyclerView refreshRecyclerView;

    private String mOrderId;
    private EvalutePresenter mPresenter;
    private EvaluteGoodListAdapter mAdapter;
    private Subscription mRefreshSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_evalute_commodity);
        ButterKnife.bind(this);
        dismissLoadingLayout();

        mOrderId = getIntent().getStringExtra("orderId");
        String typeCode = getIntent().getStringExtra("typeCode");

        mAdapter = new EvaluteGoodListAdapter(this, typeCode);
        refreshRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setAdapter(mAdapter);
        refreshRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                loadGoods();
            }
        });

        mPresenter = new EvalutePresenter(this);
        // A published review posts this event, so the reviewed row turns into "已评价".
        mRefreshSubscription = RxBus.getInstance().toObservable(RefreshOrderListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshOrderListEvent>() {
                    @Override
                    public void call(RefreshOrderListEvent event) {
                        loadGoods();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        loadGoods();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    public void click(View view) {
        finish();
    }

    @Override
    public void onNetworkRetry() {
        loadGoods();
    }

    private void loadGoods() {
        if (TextUtils.isEmpty(mOrderId)) {
            CustomToast.Instance.showDefaultToast("订单信息异常");
            return;
        }
        mPresenter.getEvaluteList(mOrderId);
    }

    @Override
    public void getEvaluteListSus(List<EvaluteGoodItem> response) {
        hideNetworkErrorLayout();
        mAdapter.clear();
        mAdapter.addAll(response);
    }

    @Override
    public void getEvaluteListFailure() {
        showNetworkErrorLayout();
    }

    @Override
    public void showLoading() {
        refreshRecyclerView.showSwipeRefresh();
    }

    @Override
    public void hideLoading() {
        refreshRecyclerView.dismissSwipeRefresh();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.Instance.showDefaultToast(msg);
        }
    }

    @Override
    public void emptyData() {
        mAdapter.clear();
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    protected void onDestroy() {
        if (mRefreshSubscription != null && !mRefreshSubscription.isUnsubscribed()) {
            mRefreshSubscription.unsubscribe();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}

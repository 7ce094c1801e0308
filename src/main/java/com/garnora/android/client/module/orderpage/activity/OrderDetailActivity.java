package com.garnora.android.client.module.orderpage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.business.OrderBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.DeliveryBean;
import com.garnora.android.client.model.OrderDetailBean;
import com.garnora.android.client.model.OrderDetailResponse;
import com.garnora.android.client.module.orderpage.adapter.OrderDetailExpanadbleAdapter;
import com.garnora.android.client.module.orderpage.event.RefreshOrderListEvent;
import com.garnora.android.client.presenter.OrderDetalPresenter;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CHExpanableView;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.DisplayUtils;
import com.garnora.sdk.utils.NumberUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 订单详情: loads one order by id and shows its status, delivery address, items, amounts and
 * order facts, with the two action buttons the order's status allows (cancel, pay, change the
 * reserve time, serve now, evaluate, buy again, delete), run through OrderDetalPresenter.
 */
public class OrderDetailActivity extends StateActivity {
    ScrollView mScrollView;
    TextView mTvOrderStatus;
    TextView mTvUserName;
    TextView mTvUserMobile;
    TextView mTvUserAddress;
    RelativeLayout mLayoutAddressManger;
    RelativeLayout freightLayout;
    CHExpanableView mExpandableListView;
    TextView mTvCommodityMoney;
    TextView mTvFreight;
    TextView mTvTagCoupon;
    TextView mTvCouponPrice;
    RelativeLayout mLayoutCouponDeduction;
    TextView mTvTagFreight;
    CheckBox mTvIntegralDeduction;
    RelativeLayout mLayoutIntegralDeduction;
    TextView mTvRealMoney;
    TextView mTvOrderNumber;
    TextView mTvOrderDate;
    TextView mTvOrderPayment;
    TextView mTvOrderShippingMethod;
    TextView mTvPayOrder;
    TextView mmTvCancleOrder;
    TextView totalLabletv;
    View mDividerView;
    ImageView ivLeft;
    TextView tvTitle;

    private String mOrderId;
    private OrderBiz mOrderBiz;
    private OrderDetalPresenter mOrderDetalPresenter;
    private DetailAdapter mAdapter;
    private OrderDetailResponse mDetailResponse;
    private Subscription mRefreshSubscription;
    /**
     * Set when the user confirmed deleting this order; the next refresh event closes the page.
     */
    private boolean mDeleting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        dismissLoadingLayout();
        tvTitle.setText("订单详情");

        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        if (data != null) {
            mOrderId = data.orderId;
            if (TextUtils.isEmpty(mOrderId) && data.mOrderBean != null) {
                mOrderId = data.mOrderBean.id;
            }
        }

        mOrderBiz = new OrderBiz(this);
        mOrderDetalPresenter = new OrderDetalPresenter(mOrderBiz);
        mAdapter = new DetailAdapter();
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mTvIntegralDeduction.setEnabled(false);
        initListener();

        // Status changes made here (and on the list) post this event once the server agreed.
        mRefreshSubscription = RxBus.getInstance().toObservable(RefreshOrderListEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshOrderListEvent>() {
                    @Override
                    public void call(RefreshOrderListEvent event) {
                        if (mDeleting) {
                            finish();
                        } else {
                            loadOrderDetail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        loadOrderDetail();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivLeft) {
            finish();
        }
    }

    @Override
    public void onNetworkRetry() {
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        if (TextUtils.isEmpty(mOrderId)) {
            CustomToast.Instance.showDefaultToast("订单信息异常");
            return;
        }
        showLoadingLayout();
        mOrderBiz.getOrderDetail(mOrderId, new CommonOkhttpResponseListener<OrderDetailResponse>() {
            @Override
            public void onSuccess(OrderDetailResponse response) {
                dismissLoadingLayout();
                hideNetworkErrorLayout();
                showOrderDetail(response);
            }

            @Override
            public void onFailure() {
                dismissLoadingLayout();
                if (mDetailResponse == null) {
                    showNetworkErrorLayout();
                }
            }
        });
    }

    private void showOrderDetail(OrderDetailResponse response) {
        if (response == null) {
            return;
        }
        mDetailResponse = response;
        mTvOrderStatus.setText(CommonUtil.Instance.parseEmpty(response.statusName));

        DeliveryBean delivery = response.delivery;
        if (delivery != null) {
            mLayoutAddressManger.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
            mTvUserName.setText(CommonUtil.Instance.parseEmpty(delivery.linkman));
            mTvUserMobile.setText(CommonUtil.Instance.parseEmpty(delivery.phone));
            mTvUserAddress.setText(CommonUtil.Instance.parseEmpty(delivery.city)
                    + CommonUtil.Instance.parseEmpty(delivery.district)
                    + CommonUtil.Instance.parseEmpty(delivery.address));
            mTvOrderShippingMethod.setText(CommonUtil.Instance.parseEmpty(delivery.typeName));
        } else {
            mLayoutAddressManger.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
            mTvOrderShippingMethod.setText("");
        }

        mAdapter.setDetailResponse(response);
        mAdapter.setListData(response.details);
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }

        mTvCommodityMoney.setText(NumberUtil.Instance.formatPrice(response.money));
        mTvFreight.setText(NumberUtil.Instance.formatPrice(response.freight));
        double coupons = NumberUtil.Instance.toDouble(response.coupons);
        if (coupons > 0) {
            mLayoutCouponDeduction.setVisibility(View.VISIBLE);
            mTvCouponPrice.setText("-" + NumberUtil.Instance.formatPrice(coupons));
        } else {
            mLayoutCouponDeduction.setVisibility(View.GONE);
        }
        // mark is "1" when points were used.
        if ("1".equals(response.mark)) {
            mLayoutIntegralDeduction.setVisibility(View.VISIBLE);
            mTvIntegralDeduction.setChecked(true);
            mTvIntegralDeduction.setText("-" + NumberUtil.Instance.formatPrice(response.markMoney));
        } else {
            mLayoutIntegralDeduction.setVisibility(View.GONE);
        }
        mTvRealMoney.setText(NumberUtil.Instance.formatPrice(response.total));

        mTvOrderNumber.setText(CommonUtil.Instance.parseEmpty(response.id));
        mTvOrderDate.setText(CommonUtil.Instance.parseEmpty(response.createTime));
        mTvOrderPayment.setText(CommonUtil.Instance.parseEmpty(response.payModeName));

        mOrderDetalPresenter.orderType = response.typeCode == null ? "" : response.typeCode;
        // A cancelled order keeps its status with cancel "1"; the presenter knows it as "98".
        mOrderDetalPresenter.setCommodityStatusName("1".equals(response.cancel) ? "98" : response.status,
                mmTvCancleOrder, mTvPayOrder);
    }

    private void initListener() {
        mmTvCancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailResponse == null) {
                    return;
                }
                String text = mmTvCancleOrder.getText().toString().trim();
                if (text.equals("取消订单")) {
                    mOrderDetalPresenter.cancelOrder(mOrderId);
                } else if (text.equals("删除")) {
                    mDeleting = true;
                    mOrderDetalPresenter.deleteOrder(OrderDetailActivity.this, mOrderId);
                } else if (text.equals("评价")) {
                    OrderDetailBean store = firstDetail();
                    mOrderDetalPresenter.evaluateOrder(OrderDetailActivity.this, mOrderId,
                            store == null ? null : store.storeId, mOrderDetalPresenter.orderType,
                            store == null ? null : store.title, mDetailResponse.storePictureUrl);
                } else if (text.equals("已评价")) {
                    CustomToast.Instance.showDefaultToast("该单已评论");
                } else if (text.equals("更改时间")) {
                    mOrderDetalPresenter.changeOrderTime(OrderDetailActivity.this, mOrderId);
                }
            }
        });
        mTvPayOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetailResponse == null) {
                    return;
                }
                String text = mTvPayOrder.getText().toString().trim();
                OrderDetailBean store = firstDetail();
                String storeId = store == null ? null : store.storeId;
                if (text.equals("付款")) {
                    mOrderDetalPresenter.payAgain(OrderDetailActivity.this, mOrderId, mDetailResponse.total);
                } else if (text.equals("再次购买")) {
                    // A service bought again asks for a new reserve time.
                    if ("SERVICE".equals(mOrderDetalPresenter.orderType)) {
                        GenAndApplication.sNeedShowBookTime = true;
                    }
                    mOrderDetalPresenter.buyAgain(OrderDetailActivity.this, mOrderId, storeId);
                } else if (text.equals("马上服务")) {
                    mOrderDetalPresenter.serviceNow(OrderDetailActivity.this, mOrderId, storeId);
                }
            }
        });
    }

    private OrderDetailBean firstDetail() {
        if (mDetailResponse == null || mDetailResponse.details == null || mDetailResponse.details.isEmpty()) {
            return null;
        }
        return mDetailResponse.details.get(0);
    }

    @Override
    protected void onDestroy() {
        if (mRefreshSubscription != null && !mRefreshSubscription.isUnsubscribed()) {
            mRefreshSubscription.unsubscribe();
        }
        if (mOrderBiz != null) {
            mOrderBiz.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The detail adapter with a way to hand it the store groups of a response.
     */
    private static class DetailAdapter extends OrderDetailExpanadbleAdapter {
        void setListData(List<OrderDetailBean> details) {
            listData.clear();
            if (details != null) {
                listData.addAll(details);
            }
            notifyDataSetChanged();
        }
    }
}

package com.garnora.android.client.module.orderpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.business.OrderBiz;
import com.garnora.android.client.business.TimePickBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CouponBean;
import com.garnora.android.client.model.InOrderBean;
import com.garnora.android.client.model.OrderAdvanceDetailBean;
import com.garnora.android.client.model.OrderAdvanceResponse;
import com.garnora.android.client.module.mallpage.entity.CommodityLevel;
import com.garnora.android.client.module.orderpage.adapter.OrderAdvanceExpanadbleAdapter;
import com.garnora.android.client.presenter.CouponPresenter;
import com.garnora.android.client.presenter.DefaultAddressPresenter;
import com.garnora.android.client.presenter.OrderPresenter;
import com.garnora.android.client.user.entity.AddressBean;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CHExpanableView;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.DisplayUtils;
import com.garnora.sdk.utils.NumberUtil;

import java.util.Date;
import java.util.List;

/**
 * 确认订单: previews an order (goods bought now from a commodity, the chosen cart lines, a mall
 * service bought directly, or an earlier order bought again), lets the user pick the address, a
 * coupon, the points deduction and for services a reserve time, then submits it; OrderBiz opens
 * the payment page once the order exists.
 */
public class OrderActivity extends StateActivity {
    TextView mTvUserName;
    TextView mTvUserMobile;
    TextView mTvUserAddress;
    ImageView mTvEdit;
    RelativeLayout mLayoutAddressManger;
    CHExpanableView mExpandableListView;
    TextView mTvCommodityMoney;
    TextView mTvFreight;
    ImageView closeIv;
    TextView mTvTagCoupon;
    TextView mTvCouponPrice;
    RelativeLayout mLayoutCouponDeduction;
    TextView mTvTagFreight;
    CheckBox mTvIntegralDeduction;
    RelativeLayout mLayoutIntegralDeduction;
    TextView mTvRealMoney;
    TextView mTvTag;
    TextView mTvTagCouponCount;
    TextView mTvOrderType;
    RelativeLayout rlReserveTime;
    TextView mTvReserveTime;
    TextView mTvTitle;
    TextView buyNowTv;
    ScrollView mScrollView;
    RelativeLayout freightLayout;

    private ActivityTransferData mTransferData;
    private OrderBiz mOrderBiz;
    private OrderPresenter mOrderPresenter;
    private DefaultAddressPresenter mAddressPresenter;
    private CouponPresenter mCouponPresenter;
    private AdvanceAdapter mAdapter;
    private TimePickBiz mTimePickBiz;
    /**
     * GenAndApplication.sNeedShowBookTime as it was on opening (set when a service order is
     * bought again).
     */
    private boolean mNeedShowBookTime;

    /**
     * Amounts behind the payable price: goods money plus freight, less the coupon and, when the
     * box is checked, the points deduction.
     */
    private double mMoney;
    private double mFreight;
    private double mCouponMoney;
    private double mMarkMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        dismissLoadingLayout();

        mTransferData = ActivityNavigationManager.getInstance().getIntentData(this);
        // Read before the preview request, which clears the flag for cart and commodity orders.
        mNeedShowBookTime = GenAndApplication.sNeedShowBookTime;

        mOrderBiz = new OrderBiz(this);
        mAddressPresenter = new DefaultAddressPresenter(this);
        mCouponPresenter = new CouponPresenter(this);
        mOrderPresenter = new OrderPresenter(this);
        mOrderPresenter.setOrderBiz(mOrderBiz);
        mOrderPresenter.setAddressPresenter(mAddressPresenter);
        mOrderPresenter.setCouponPresenter(mCouponPresenter);
        mOrderPresenter.setTvIntegralDeduction(mTvIntegralDeduction);

        mAdapter = new AdvanceAdapter();
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups stay open.
                return true;
            }
        });

        rlReserveTime.setVisibility(View.GONE);
        initListener();

        mAddressPresenter.getDefaultAddress();
        loadOrderAdvance();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    private void initListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlReserveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });
        mTvIntegralDeduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showRealMoney();
            }
        });
        buyNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    /**
     * Picks the preview source from the extras: cart lines, an order bean (buy now, buy again, a
     * push), or else the mall service list held in GenAndApplication.
     */
    private void loadOrderAdvance() {
        CommonOkhttpResponseListener<OrderAdvanceResponse> listener = new CommonOkhttpResponseListener<OrderAdvanceResponse>() {
            @Override
            public void onSuccess(OrderAdvanceResponse response) {
                dismissLoadingLayout();
                showOrderAdvance(response);
            }

            @Override
            public void onFailure() {
                dismissLoadingLayout();
                CustomToast.Instance.showDefaultToast("获取订单信息失败");
            }
        };
        showLoadingLayout();
        if (mTransferData != null && mTransferData.mShoppingCartReseponsesList != null) {
            mOrderPresenter.getOrderAdvance(mTransferData.mShoppingCartReseponsesList, listener);
        } else if (mTransferData != null && mTransferData.mInOrderBean != null) {
            InOrderBean inOrderBean = mTransferData.mInOrderBean;
            applyCommodityLevel(inOrderBean, mTransferData.commodityLevel);
            mOrderPresenter.getOrderAdvance(inOrderBean, listener);
        } else {
            mOrderPresenter.getOrderAdvance((InOrderBean) null, listener);
        }
    }

    /**
     * Buy now passes the chosen spec level and quantity beside the order bean; the single detail
     * is ordered with them.
     */
    private void applyCommodityLevel(InOrderBean inOrderBean, CommodityLevel level) {
        if (level == null || inOrderBean.details == null || inOrderBean.details.isEmpty()) {
            return;
        }
        InOrderBean.Details details = inOrderBean.details.get(0);
        if (!TextUtils.isEmpty(level.id)) {
            details.commodityDetailId = level.id;
        }
        if (!TextUtils.isEmpty(level.shelfId)) {
            details.shelfId = level.shelfId;
        }
        if (level.selectedCount > 0) {
            details.count = String.valueOf(level.selectedCount);
        }
    }

    private void showOrderAdvance(OrderAdvanceResponse response) {
        if (response == null) {
            return;
        }
        mAdapter.setAdvanceResponse(response);
        mAdapter.setListData(response.details);
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
        boolean isService = "SERVICE".equals(response.typeCode);
        mTvOrderType.setText(isService ? "服务项目" : "商品清单");
        // A service bought again is booked anew.
        if (isService && mNeedShowBookTime) {
            rlReserveTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(response.reserveTime)) {
                mTvReserveTime.setText(response.reserveTime);
            }
        }

        mMoney = NumberUtil.Instance.toDouble(response.money);
        mFreight = NumberUtil.Instance.toDouble(response.freight);
        mTvCommodityMoney.setText(NumberUtil.Instance.formatPrice(mMoney));
        mTvFreight.setText(NumberUtil.Instance.formatPrice(mFreight));

        // 优惠券: the preview may already carry the best coupon.
        mTvTagCouponCount.setText(TextUtils.isEmpty(response.couponCount) ? "" : response.couponCount + "张可用");
        mCouponPresenter.setCouponCount(response.couponCount);
        mCouponPresenter.setOrderMoney(response.money);
        mCouponPresenter.setAdvanceResponse(response);
        mCouponMoney = NumberUtil.Instance.toDouble(response.coupons);
        if (!TextUtils.isEmpty(response.couponId)) {
            mCouponPresenter.setDefaulCoupon(response.couponId);
        }
        mTvCouponPrice.setText(mCouponMoney > 0 ? "-" + NumberUtil.Instance.formatPrice(mCouponMoney) : "");

        // 积分
        mMarkMoney = NumberUtil.Instance.toDouble(response.markMoney);
        if (response.canUseMark != null && response.canUseMark.contains("1")) {
            mTvIntegralDeduction.setEnabled(true);
            mTvIntegralDeduction.setText("可用" + CommonUtil.Instance.parseEmpty(response.mark) + "积分抵" + NumberUtil.Instance.formatPrice(mMarkMoney));
            mTvIntegralDeduction.setChecked(true);
        } else {
            mTvIntegralDeduction.setChecked(false);
            mTvIntegralDeduction.setEnabled(false);
            mTvIntegralDeduction.setText("暂时不可使用积分");
        }
        showRealMoney();
    }

    private void showRealMoney() {
        double total = mMoney + mFreight - mCouponMoney;
        if (mTvIntegralDeduction.isChecked()) {
            total -= mMarkMoney;
        }
        if (total < 0) {
            total = 0;
        }
        mTvRealMoney.setText(NumberUtil.Instance.formatPrice(total));
    }

    private void showTimePicker() {
        if (mTimePickBiz == null) {
            mTimePickBiz = new TimePickBiz(this);
            mTimePickBiz.initSelectListener(new TimePickBiz.MyTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, String time) {
                    // A time earlier than now arrives empty.
                    if (TextUtils.isEmpty(time)) {
                        CustomToast.Instance.showDefaultToast("预约时间不能早于当前时间");
                        return;
                    }
                    mTvReserveTime.setText(time);
                    mOrderPresenter.setReserveTime(time);
                }
            });
        }
        mTimePickBiz.show();
    }

    /**
     * Buying now (a commodity's buy button or a mall service) is a direct order. The store is the
     * one the caller named, else the commodity's, else the mall store being viewed.
     */
    private void submitOrder() {
        String reserveTime = "";
        if (rlReserveTime.getVisibility() == View.VISIBLE) {
            reserveTime = mTvReserveTime.getText().toString();
        }
        boolean immediately = false;
        String storeId = null;
        if (mTransferData != null) {
            immediately = mTransferData.isDirect || mTransferData.mCommodityDetailBean != null;
            storeId = mTransferData.storeId;
            if (TextUtils.isEmpty(storeId) && mTransferData.mCommodityDetailBean != null) {
                storeId = mTransferData.mCommodityDetailBean.storeId;
            }
            if (TextUtils.isEmpty(storeId) && mTransferData.isDirect && GenAndApplication.sStoresBean != null) {
                storeId = GenAndApplication.sStoresBean.id;
            }
        }
        mOrderPresenter.creatOrder(reserveTime, immediately, storeId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mAddressPresenter.initDetaulAddress((AddressBean) data.getSerializableExtra("cur_data"));
            } else {
                // The addresses may have been edited or deleted on the way.
                mAddressPresenter.getDefaultAddress();
            }
        } else if (requestCode == 1025) {
            mCouponPresenter.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK && data != null) {
                CouponBean couponBean = (CouponBean) data.getSerializableExtra("open_activity_key");
                if (couponBean != null) {
                    showCoupon(couponBean);
                }
            }
        }
    }

    /**
     * discountType "1" is a rate (0.85 = 8.5折, taken off the goods money); any other type is a
     * fixed amount.
     */
    private void showCoupon(CouponBean couponBean) {
        double discount = NumberUtil.Instance.toDouble(couponBean.discount);
        if ("1".equals(couponBean.discountType)) {
            mCouponMoney = mMoney * (1 - discount);
            mTvCouponPrice.setText(NumberUtil.Instance.formatPrice(discount * 10, "折", true));
        } else {
            mCouponMoney = discount;
            mTvCouponPrice.setText("-" + NumberUtil.Instance.formatPrice(discount));
        }
        showRealMoney();
    }

    @Override
    protected void onDestroy() {
        if (mAddressPresenter != null) {
            mAddressPresenter.onDestory();
        }
        if (mTimePickBiz != null) {
            mTimePickBiz.onDestroy();
        }
        if (mOrderBiz != null) {
            mOrderBiz.onDestroy();
        }
        if (mOrderPresenter != null) {
            mOrderPresenter.onDestory();
        }
        if (mCouponPresenter != null) {
            mCouponPresenter.onDestory();
        }
        super.onDestroy();
    }

    /**
     * The preview adapter with a way to hand it the groups of a response.
     */
    private static class AdvanceAdapter extends OrderAdvanceExpanadbleAdapter {
        void setListData(List<OrderAdvanceDetailBean> details) {
            listData.clear();
            if (details != null) {
                listData.addAll(details);
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Tracks the coupon chosen for an order screen. A click on the coupon price view builds a request
 * from the latest order preview and opens CouponActivity for a result. onActivityResult then
 * replaces the selection with the coupon the user picked, and callers read it back through
 * getCouponIdList. The host sets the coupon count, the order preview and the order money before
 * the click, because the request is built from them. setAdvanceResponse also installs the click
 * listener.
 */
package com.garnora.android.client.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BasePresenter;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CouponBean;
import com.garnora.android.client.model.CouponRequest;
import com.garnora.android.client.model.OrderAdvanceDetailBean;
import com.garnora.android.client.model.OrderAdvanceItemBean;
import com.garnora.android.client.model.OrderAdvanceResponse;
import com.garnora.android.client.module.commoditypage.activity.CouponActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends BasePresenter {

    /**
     * 选中的优惠券Id
     */
    private ArrayList<String> mCouponIdList;
    /**
     * Rebuilt on each click. It is null when no coupons are available, and that blocks navigation.
     */
    private CouponRequest mCouponRequest;
    /**
     * Coupon count as text; null, empty or "0" all mean none are available.
     */
    private String mCouponCount;
    private OrderAdvanceResponse mAdvanceResponse;
    private TextView mTextView;
    /**
     * Used only when there is no order preview.
     */
    private String orderMoney = "";

    public CouponPresenter(StateActivity toolBarActivity) {
        super(toolBarActivity);
        mCouponIdList = new ArrayList<>();
        // The host layout must contain tvCouponPrice, because initListener attaches to it.
        mTextView = (TextView) mToolBarActivity.findViewById(R.id.tvCouponPrice);
    }

    public void initListener() {
        // setOnClickListener replaces any earlier handler, so repeated calls through
        // setAdvanceResponse do not stack handlers.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                initCouponRequest();
                if (mCouponRequest != null) {
                    ActivityTransferData transferData = new ActivityTransferData();
                    transferData.mCouponRequest = mCouponRequest;
                    ActivityNavigationManager.getInstance().goActivityForResult(mToolBarActivity, CouponActivity.class, transferData);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1025 that carries data changes the selection. A cancelled
        // pick keeps the previous coupon.
        if (requestCode == 1025 && resultCode == Activity.RESULT_OK && data != null) {
            CouponBean serializableExtra = (CouponBean) data.getSerializableExtra("open_activity_key");
            if (serializableExtra != null) {
                // Single selection: any earlier id is dropped before the new one is added.
                mCouponIdList.clear();
                mCouponIdList.add(serializableExtra.id);
            }
        }
    }

    /**
     * 进行校验
     */
    private void initCouponRequest() {
        // TextUtils.isEmpty also covers null. The request is cleared so the click handler does not
        // navigate.
        if (TextUtils.isEmpty(mCouponCount) || mCouponCount.equals("0")) {
            mCouponRequest = null;
            CustomToast.Instance.showDefaultToast("对不起，暂无可用优惠券");
            return;
        }

        CouponRequest couponRequest = new CouponRequest();
        CouponRequest.Items items;
        ArrayList<CouponRequest.Items> itemsArrayList = new ArrayList<CouponRequest.Items>();

        //没有订单预览数据时按加油卡订单构建请求参数
        if (mAdvanceResponse == null) {
            couponRequest.orderType = "OIL_CARD";
            couponRequest.orderMoney = orderMoney;
            couponRequest.items = new ArrayList<>();
        } else {
            OrderAdvanceDetailBean advanceDetailBean;
            OrderAdvanceItemBean orderAdvanceItemBean;
            // Flattens every item of every detail into one list, in detail order and then item
            // order. For example, two details with 2 and 1 items give 3 Items. orderType and
            // orderMoney are not set on this path.
            for (int j = 0; j < mAdvanceResponse.details.size(); j++) {
                advanceDetailBean = mAdvanceResponse.details.get(j);
                for (int i = 0; i < advanceDetailBean.items.size(); i++) {
                    orderAdvanceItemBean = advanceDetailBean.items.get(i);
                    // Items is an inner class, so each one is created through this couponRequest
                    // instance.
                    items = couponRequest.new Items();
                    items.count = orderAdvanceItemBean.count;
                    items.commodityDetailId = orderAdvanceItemBean.id;
                    items.shelfId = orderAdvanceItemBean.shelfId;
                    items.storeId = orderAdvanceItemBean.storeId;
                    itemsArrayList.add(items);
                }
            }
            couponRequest.items = itemsArrayList;
        }
        mCouponRequest = couponRequest;
    }

    /**
     * 设置优惠券的个数
     *
     * @param mCouponCount
     */
    public void setCouponCount(String mCouponCount) {
        this.mCouponCount = mCouponCount;
    }

    public void setAdvanceResponse(OrderAdvanceResponse mAdvanceResponse) {
        this.mAdvanceResponse = mAdvanceResponse;
        initListener();
    }

    public List<String> getCouponIdList() {
        return mCouponIdList;
    }

    /**
     * Replaces the selection with the single given id, the same way a returned pick does.
     */
    public void setDefaulCoupon(String mAdvanceResponse) {
        mCouponIdList.clear();
        this.mCouponIdList.add(mAdvanceResponse);
    }


    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
}

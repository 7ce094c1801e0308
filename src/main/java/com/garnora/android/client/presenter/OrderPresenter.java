/*
 * Builds the pre-order (advance) request from either a given order bean, the app-wide selected
 * service list, or shopping-cart responses. It sends that request through OrderBiz and caches the
 * reply in mAdvanceResponse. creatOrder later turns the cached reply into the final order request
 * and reads coupons, the address and the points checkbox from collaborators set by the setters.
 * setOrderBiz, and for creatOrder also the coupon, address and checkbox setters, must be called
 * before use.
 */
package com.garnora.android.client.presenter;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.base.BasePresenter;
import com.garnora.android.client.business.OrderBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.InOrderBean;
import com.garnora.android.client.model.OrderAdvanceDetailBean;
import com.garnora.android.client.model.OrderAdvanceItemBean;
import com.garnora.android.client.model.OrderAdvanceResponse;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.model.ShoppCartBean;
import com.garnora.android.client.model.ShoppingCartReseponse;
import com.garnora.android.client.request.OrderRequset;
import com.garnora.sdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单
 */
public class OrderPresenter extends BasePresenter {
    private OrderBiz mOrderBiz;
    private DefaultAddressPresenter mAddressPresenter;
    private CouponPresenter mCouponPresenter;
    /**
     * The last successful advance reply. creatOrder builds its order lines from this value, so it
     * must load before an order can be created.
     */
    private OrderAdvanceResponse mAdvanceResponse;
    private CheckBox mTvIntegralDeduction;

    public OrderPresenter(StateActivity toolBarActivity) {
        super(toolBarActivity);
    }

    /**
     * 预定单
     */
    public void getOrderAdvance(InOrderBean orderBean, final CommonOkhttpResponseListener<OrderAdvanceResponse> listener) {
        InOrderBean inOrderBean = new InOrderBean();
        if (orderBean != null) {
            GenAndApplication.sNeedShowBookTime = false;
            inOrderBean = orderBean;
        } else {
            List<ShopServiceListBean> shopServiceList = GenAndApplication.shopServiceList;
            ArrayList<InOrderBean.Details> list = new ArrayList<>();
            for (ShopServiceListBean bean : shopServiceList){
                InOrderBean.Details details = inOrderBean.new Details();
                details.count = "1";
                details.typeCode = "SERVICE";
                details.storeId = GenAndApplication.sStoresBean.id;
                details.commodityDetailId = bean.id;
                // A service's own shelfId takes priority, then the id of sShopServiceListResponse.
                // If neither exists, shelfId stays unset.
                if (!TextUtils.isEmpty(bean.shelfId)){
                    details.shelfId = bean.shelfId;

                } else {
                    if (GenAndApplication.sShopServiceListResponse != null){
                        details.shelfId = GenAndApplication.sShopServiceListResponse.id;
                    }
                }
                list.add(details);
            }

            inOrderBean.details = list;
        }
        mOrderBiz.orderAdvance(inOrderBean, new CommonOkhttpResponseListener<OrderAdvanceResponse>() {
            @Override
            public void onSuccess(OrderAdvanceResponse model) {
                mAdvanceResponse = model;
                listener.onSuccess(model);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }

    /**
     * Flattens every cart group's items into one detail list. For example, groups holding 2 and 3
     * items give 5 lines. Only shelfId, commodityDetailId and count are copied; typeCode and
     * storeId stay unset.
     */
    public void getOrderAdvance(List<ShoppingCartReseponse> mListResponses, final CommonOkhttpResponseListener<OrderAdvanceResponse> listener) {
        GenAndApplication.sNeedShowBookTime = false;
        ArrayList<InOrderBean.Details> list = new ArrayList<>();

        InOrderBean inOrderBean = new InOrderBean();
        for (int i = 0; i < mListResponses.size(); i++) {
            ShoppingCartReseponse itemResponse = mListResponses.get(i);

            for (int j = 0; j < itemResponse.details.size(); j++) {

                ShoppCartBean shoppCartBean = itemResponse.details.get(j);
                InOrderBean.Details inOrderBean_detail = inOrderBean.new Details();

                inOrderBean_detail.shelfId = shoppCartBean.shelfId;
                inOrderBean_detail.commodityDetailId = shoppCartBean.commodityDetailId;
                inOrderBean_detail.count = shoppCartBean.count;

                list.add(inOrderBean_detail);
            }
        }
        inOrderBean.details = list;


        mOrderBiz.orderAdvance(inOrderBean, new CommonOkhttpResponseListener<OrderAdvanceResponse>() {
            @Override
            public void onSuccess(OrderAdvanceResponse model) {
                mAdvanceResponse = model;
                listener.onSuccess(model);

            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }

    //当immediately为true说明是立即购买的，storeId是要获取购买的那个门店id,默认的是门店id是参数传过来的
    public void creatOrder(String reserveTime, boolean immediately, String storeId) {
        OrderRequset requset = new OrderRequset();
        requset.couponIds = mCouponPresenter.getCouponIdList();
        requset.userAddressId = mAddressPresenter.getCurAddressId();
        requset.canUseMark = mTvIntegralDeduction.isChecked() ? "1" : "0";

        ArrayList<OrderRequset.OrderDetails> list = new ArrayList<>();
        if (mAdvanceResponse ==null||mAdvanceResponse.details==null)
            return;
        for (int i = 0; i < mAdvanceResponse.details.size(); i++) {
            OrderAdvanceDetailBean advanceResponseBean = mAdvanceResponse.details.get(i);
            // Each item of each advance detail group becomes one order line, and every line gets
            // the storeId argument, whatever store the item came from.
            for (int j = 0; j < advanceResponseBean.items.size(); j++) {
                OrderAdvanceItemBean itemBean = advanceResponseBean.items.get(j);
                OrderRequset.OrderDetails orderDetails = requset.new OrderDetails();
                orderDetails.count = itemBean.count;
                orderDetails.commodityDetailId = itemBean.id;
                orderDetails.shelfId = itemBean.shelfId;
                orderDetails.typeCode = itemBean.typeCode;
                orderDetails.storeId=storeId;
                list.add(orderDetails);
            }
        }
        requset.details = list;

        // "1" marks an immediate purchase and "0" a normal order. An empty reserveTime leaves the
        // field unset; otherwise it is reformatted between the minute and seconds patterns.
        requset.direct = immediately ? "1" : "0";
        if (!TextUtils.isEmpty(reserveTime)){
            requset.reserveTime = DateUtil.fullDateToshortDate(reserveTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
        }

        mOrderBiz.creatOrder(requset);
    }

    /**
     * Ignored for an empty value or before an advance reply has been cached.
     */
    public void setReserveTime(String reserveTime) {
        if (!TextUtils.isEmpty(reserveTime) && mAdvanceResponse != null) {
            mAdvanceResponse.reserveTime = reserveTime;
        }
    }

    public void setOrderBiz(OrderBiz orderBiz) {
        mOrderBiz = orderBiz;
    }

    public void setAddressPresenter(DefaultAddressPresenter addressPresenter) {
        mAddressPresenter = addressPresenter;
    }

    public void setCouponPresenter(CouponPresenter couponPresenter) {
        mCouponPresenter = couponPresenter;
    }

    public void setTvIntegralDeduction(CheckBox tvIntegralDeduction) {
        mTvIntegralDeduction = tvIntegralDeduction;
    }
}

/*
 * Loads and lists the user's coupons for one status. newInstance stores a status code and a from
 * value in the fragment arguments, and onCreate copies them into a CouponRequest along with the
 * current user id. onLoadData sends that request for each page, choosing the order-coupon lookup
 * when the request carries items and the user-coupon lookup otherwise. Results reach the base list
 * through the OnLoadDataListener, and getListAdapter builds the CouponAdapter that receives the
 * from value.
 */
package com.garnora.android.client.module.commoditypage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.android.client.base.BaseRecycleFragment;
import com.garnora.android.client.base.BaseRecycleListFragment;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.CouponBean;
import com.garnora.android.client.model.CouponRequest;
import com.garnora.android.client.model.CouponResponse;
import com.garnora.android.client.module.commoditypage.adapter.CouponAdapter;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.service.CommonHandlerNew;

import java.util.List;

/**
 * 优惠卷显示
 */

public class CouponFragment extends BaseRecycleListFragment<CouponAdapter, CouponBean> {

    private CouponRequest mCouponRequest;

    private String type;

    private String from;


    private CouponAdapter mCouponAdapter;

    /**
     * Keeping both values in the arguments Bundle lets them survive the fragment being recreated.
     * Building the fragment any other way leaves getArguments null for onCreate.
     */
    public static CouponFragment newInstance(String type,String from){
        Bundle args = new Bundle();
        args.putString("type",type);
        args.putString("from",from);

        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCouponRequest = new CouponRequest();

        type = (String) getArguments().get("type");

        from = (String) getArguments().get("from");

        mCouponRequest.status = type;
        mCouponRequest.userId = UserInfoManager.getUserId();
    }

    @Override
    protected void onLoadData(int page, final BaseRecycleFragment.OnLoadDataListener listener) {
        // The incoming page number is lowered by one before sending, so page 1 is requested as
        // "0".
        mCouponRequest.page = String.valueOf(page-1);

        if(mCouponRequest.items!=null && mCouponRequest.items.size() !=0){//订单中查询优惠券
            getOrderCoupon(listener);
        }else{
            getUserCoupon(listener);
        }

    }

    private void getUserCoupon(final BaseRecycleFragment.OnLoadDataListener listener) {
        CommonHandlerNew.Instance.getCouponList(mCouponRequest, new CommonOkhttpResponseListener<CouponResponse>() {
            @Override
            public void onSuccess(CouponResponse model) {
                // The page count in the response tells the base list how many pages it may still
                // request.
                listener.onLoadSuccess(model.rows, model.getPages());
            }

            @Override
            public void onFailure() {
                listener.onLoadFailed(-1, "");
            }
        });
    }

    private void getOrderCoupon(final BaseRecycleFragment.OnLoadDataListener listener) {
        CommonHandlerNew.Instance.getOrderCouponList(mCouponRequest, new CommonOkhttpResponseListener<CouponResponse>() {
            @Override
            public void onSuccess(CouponResponse model) {
                List<CouponBean> valids = model.valids;
                // Order coupons come back as one list, so the page count is reported as 1.
                listener.onLoadSuccess(valids, 1);
            }

            @Override
            public void onFailure() {
                listener.onLoadFailed(-1, "");
            }
        });
    }

    @Override
    protected String getGuideTextStringId() {
        return "暂无优惠券";
    }

    @Override
    protected CouponAdapter getListAdapter() {

        // The adapter gets the hosting Activity, which its click handler casts to Activity. It
        // relies on onCreate having set type and from first.
        mCouponAdapter = new CouponAdapter(getActivity(),type,from);

        return mCouponAdapter;


    }

}

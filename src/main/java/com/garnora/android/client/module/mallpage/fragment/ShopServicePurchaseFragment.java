/*
 * Shows a two-pane service purchase screen: the left list holds the service types passed in
 * through the arguments, and the right list holds the services of the selected type. initVariable
 * reads the arguments and builds the adapters, initViews finds the views and subscribes to the
 * bus, and loadData then fills both adapters, so loadData relies on the views assigned earlier.
 * Picking a type on the left calls back into onSelectServiceType, which swaps the right list's
 * contents. UpdateServiceList events uncheck services and prune the application-wide
 * GenAndApplication.shopServiceList, and onDestroy resets the static selection state and ends the
 * subscription.
 */
package com.garnora.android.client.module.mallpage.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.model.ShopServiceListResponse;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.mallpage.adapter.ShopServiceListAdapter;
import com.garnora.android.client.module.mallpage.adapter.ShopServiceTypeAdapter;
import com.garnora.android.client.module.mallpage.entity.UpdateServiceList;
import com.garnora.android.client.widget.recycleview.DividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 店铺-服务-服务购买
 */

public class ShopServicePurchaseFragment extends BaseFragment implements ShopServiceTypeAdapter.OnServiceTypeListener {

    private RecyclerView mLeftMenu;
    private RecyclerView mRightMenu;
    private List<ShopServiceListResponse> mServiceTypeList;
    private ShopServiceTypeAdapter mServiceTypeAdapter;
    private List<ShopServiceListBean> mServiceList;
    private ShopServiceListAdapter mServiceListAdapter;
    private StoresBean storesBean;
    private Subscription subscribe;

    /**
     * The cast requires the caller's list to be Serializable at runtime, such as an ArrayList; any
     * other list type throws ClassCastException here.
     */
    public static ShopServicePurchaseFragment newInstance(List<ShopServiceListResponse> data, StoresBean storesBean) {
        ShopServicePurchaseFragment fragment = new ShopServicePurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        bundle.putSerializable("store", storesBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both fields are static, so their values are shared by every instance and outlive a fragment
     * until onDestroy resets them to 0.
     */
    public static int curSelectServiceType = 0;// 当前选择的服务类型
    public static int curSelectServiceItemPosition = 0;// 当前选择服务项父位置


    @Override
    protected int initLayoutID() {
        return R.layout.fragment_shop_service_list;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments both fields stay null, so loadData shows nothing and the list
            // adapter is built with a null store.
            mServiceTypeList = (List<ShopServiceListResponse>) bundle.getSerializable("data");
            storesBean = (StoresBean) bundle.getSerializable("store");
        }

        mServiceList = new ArrayList<>();
        mServiceTypeAdapter = new ShopServiceTypeAdapter(getActivity());
        mServiceTypeAdapter.setOnServiceTypeListener(this);

        mServiceListAdapter = new ShopServiceListAdapter(getActivity(), storesBean);
    }

    @Override
    protected void initViews() {

        mLeftMenu = (RecyclerView) view.findViewById(R.id.recyclerViewLeftMenu);
        mRightMenu = (RecyclerView) view.findViewById(R.id.recyclerViewRightMenu);

        initRecyclerViewConfig(mLeftMenu, false);
        initRecyclerViewConfig(mRightMenu, true);

		// The subscription is kept in a field so onDestroy can cancel it; otherwise the handler
		// would keep touching mServiceListAdapter after the fragment is gone.
		subscribe = RxBus.getInstance().toObservable(UpdateServiceList.class).subscribe(new Action1<UpdateServiceList>() {
            @Override
            public void call(UpdateServiceList bean) {
                if(mServiceTypeList!=null && mServiceTypeList.size()>0) {
                    // A non-null bean targets one service type: items are unchecked only under the
                    // type whose id equals bean.bean.id, and that type is removed from the shared
                    // list. A null bean unchecks every item and empties the shared list.
                    if (bean.bean != null) {
                        // 单一服务
                        for (ShopServiceListResponse serviceListResponse : mServiceTypeList) {
                            for (ShopServiceListBean serviceListBean : serviceListResponse.commodityDetailDTOList) {
                                if (bean.bean.id.equals(serviceListResponse.id)) {
                                    serviceListBean.isChecked = false;
                                    GenAndApplication.shopServiceList.remove(serviceListResponse);
                                }
                            }
                        }
                    } else {
                        // 全部服务
                        for (ShopServiceListResponse serviceListResponse : mServiceTypeList) {
                            for (ShopServiceListBean serviceListBean : serviceListResponse.commodityDetailDTOList) {
                                serviceListBean.isChecked = false;
                            }
                        }
                        GenAndApplication.shopServiceList.clear();
                    }

                    // Only the right-hand adapter is refreshed, because the handler changes
                    // nothing but item check flags.
                    mServiceListAdapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only printed, and once an Rx subscription receives onError it gets no
                // further events.
                throwable.printStackTrace();
            }
        });
    }

    private void initRecyclerViewConfig(RecyclerView recyclerView, boolean isRightMenu) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 设置默认动画
        // The right list gets its own divider drawable, while the left list uses the light
        // divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(1, getResources().getDrawable(isRightMenu ? R.drawable.shape_recycle_list_service_list_divider : R.drawable.shape_recycle_list_divider_light)));// 添加分隔线
    }

    @Override
    protected void initViewsListener() {
    }

    @Override
    protected void loadData() {

        if(mServiceTypeList!=null && mServiceTypeList.size()>0){
            mServiceTypeAdapter.addItems(mServiceTypeList);

            // 第一个服务默认显示
            ShopServiceListResponse response = mServiceTypeList.get(0);
            // The first type is stored in the application-wide field as the one shown by default.
            GenAndApplication.sShopServiceListResponse = response;
            // mServiceList starts as its own list here, filled from the first type's items; for
            // example, a first type with 3 services gives 3 rows on the right.
            mServiceList.addAll(response.commodityDetailDTOList);
            mServiceListAdapter.addData(mServiceList);
        }

        // The adapters are attached even when there are no types, which leaves both lists empty
        // but valid.
        mLeftMenu.setAdapter(mServiceTypeAdapter);
        mRightMenu.setAdapter(mServiceListAdapter);
    }

    @Override
    public void onSelectServiceType(int position) {

        if(mServiceTypeList!=null && mServiceTypeList.size()>0){
            // mServiceList becomes the type's own commodityDetailDTOList object rather than a
            // copy, and the position must be a valid index into mServiceTypeList.
            mServiceList = mServiceTypeList.get(position).commodityDetailDTOList;
            mServiceListAdapter.clearItems();
            mServiceListAdapter.addItems(mServiceList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the statics makes the next instance start from the first type and item.
        curSelectServiceType = 0;
        curSelectServiceItemPosition = 0;

        if(mServiceTypeAdapter!=null){
            mServiceTypeAdapter.onDestory();
        }
        if(mServiceListAdapter!=null){
            mServiceListAdapter.onDestory();
        }

        // Unsubscribing stops bus events from reaching the released adapters.
        if(subscribe!=null && !subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }
}

/*
 * Lists a package's services in a pull-to-refresh RecyclerView and keeps the list current by
 * reloading through ServicePresenter. The ids passed to newInstance are read into packageId and
 * serviceId in init, and onResume and swipe refresh both reuse those ids. A
 * ServiceUnAvailableEvent posted on RxBus instead triggers a load with the event's own ids. The
 * presenter answers through the ServiceView callbacks, which switch the loading, error and empty
 * layouts and refill the adapter. servicePresenter must exist before any load path runs, and the
 * RxBus subscription is dropped in onDestroyView.
 */
package com.garnora.android.client.module.userpage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.module.userpage.adapter.ServiceAdapter;
import com.garnora.android.client.module.userpage.entity.ServiceResponse;
import com.garnora.android.client.module.userpage.entity.ServiceUnAvailableEvent;
import com.garnora.android.client.module.userpage.presenter.ServicePresenter;
import com.garnora.android.client.module.userpage.view.ServiceView;
import com.garnora.android.client.widget.recycleview.SpaceItemDecoration;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ServiceUnAvailableFragment extends BaseFragment implements ServiceView{
    /**
     * Bundle key for the package id; the service id uses the literal key "serviceId", so
     * newInstance and init must keep the same spelling for both.
     */
    private static final String PACKAGEID="packageId";
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recyclerView;
    private Unbinder unbinder;
    private ServicePresenter servicePresenter;
    private ServiceAdapter serviceAdapter;
    private String packageId ="";
    private String serviceId="";  // service传递过来的id
    private Subscription subscribe;


    /**
     * Both ids go into the arguments Bundle rather than fields so they survive the system
     * recreating the fragment; init reads them back under the same keys.
     */
    public static ServiceUnAvailableFragment newInstance(String packageId, String serviceId) {
        ServiceUnAvailableFragment fragment = null;
        if (fragment == null) {
            fragment = new ServiceUnAvailableFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PACKAGEID, packageId);
            bundle.putString("serviceId", serviceId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_mine_service_layout;
    }

    @Override
    protected void init(View view) {
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null for an absent key, so a Bundle lacking either entry
            // overwrites the empty-string default with null.
            packageId= bundle.getString(PACKAGEID);
            serviceId = bundle.getString("serviceId");
        }
        recyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        // A swipe runs actionRefresh, which reloads with the stored argument ids.
        recyclerView.setRefreshAction(actionRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(2));
        serviceAdapter= new ServiceAdapter(getActivity(), "0");
        recyclerView.setAdapter(serviceAdapter);
        // Subscribing after the adapter is attached means a result triggered by an event finds
        // serviceAdapter already set.
        initRxbus();
    }

    private void initRxbus() {
        subscribe = RxBus.getInstance().toObservable(ServiceUnAvailableEvent.class).subscribe(new Action1<ServiceUnAvailableEvent>() {
            @Override
            public void call(ServiceUnAvailableEvent serviceUnAvailableEvent) {
                // Uses the event's ids without storing them, so the next onResume or swipe refresh
                // loads with the original argument ids again.
                servicePresenter.getServiceList("1", serviceUnAvailableEvent.packageId, serviceUnAvailableEvent.serviceId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment comes back to the foreground; servicePresenter from
        // initPresenter must already exist here.
        servicePresenter.getServiceList("1", packageId,serviceId);
    }

    @Override
    protected void initPresenter() {
        servicePresenter = new ServicePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachBinder(unbinder);
        detachPresenter(servicePresenter);
        // Ending the RxBus subscription stops events posted after the view is gone from reaching
        // the presenter or the unbound recyclerView.
        if(subscribe!=null&&!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String error) {
        showShortToastNoOffset(error);
    }

    @Override
    public void emptyData() {
        // Stops the swipe spinner too, since an empty result can also come from a pull-to-refresh.
        recyclerView.dismissSwipeRefresh();
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {

    }
    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            servicePresenter.getServiceList("1",packageId,serviceId);
        }
    };
    @Override
    public void getServiceListSuccess(List<ServiceResponse> response) {
        recyclerView.dismissSwipeRefresh();
        // Clearing first makes each load replace the list instead of appending to it; a null or
        // empty response leaves the list empty and does not touch the empty layout here.
        serviceAdapter.clear();
        if (response != null && response.size()>0) {
            hideEmptyLayout();
            serviceAdapter.addAll(response);
        }
    }

    @Override
    public void getServiceListFailure() {
        recyclerView.dismissSwipeRefresh();
        // The current items stay in place; only the spinner stops and a toast is shown.
        showLongToast("获取数据失败");
    }
}

/*
 * Lists the available services for a package id and service id in a pull-to-refresh RecyclerView.
 * ServicePresenter loads the data, and this class receives the results as its ServiceView. The ids
 * come from the arguments Bundle filled in newInstance. The list is requested on every resume, on
 * each swipe refresh, and whenever a ServiceAvailableEvent arrives on RxBus with its own ids. Each
 * success replaces the adapter's contents. servicePresenter is created in initPresenter and must
 * exist before any of these requests; onDestroyView releases the binder, the presenter and the bus
 * subscription.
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
import com.garnora.android.client.module.userpage.entity.ServiceAvailableEvent;
import com.garnora.android.client.module.userpage.entity.ServiceResponse;
import com.garnora.android.client.module.userpage.presenter.ServicePresenter;
import com.garnora.android.client.module.userpage.view.ServiceView;
import com.garnora.android.client.widget.recycleview.SpaceItemDecoration;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的服务----可用服务
 */
public class ServiceAvailableFragment extends BaseFragment implements ServiceView {

    @BindView(R.id.recycler_view)
    RefreshRecyclerView refreshView;
    private ServiceAdapter adapter;
    private ServicePresenter servicePresenter;
    private Unbinder unbinder;
    private Subscription subscribe;
    /**
     * These default to empty strings; init overwrites them from the arguments, and a missing key
     * there yields null.
     */
    private String packageId = "";
    private String serviceId = "";
    private static final String PACKAGEID = "packageId";

    public static ServiceAvailableFragment newInstance(String packageId, String serviceId) {
        ServiceAvailableFragment fragment = null;
        if (fragment == null) {
            fragment = new ServiceAvailableFragment();
            // The ids go into the arguments Bundle, so they stay with the fragment and are read
            // back in init.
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
        // Without arguments the empty-string defaults stay in place.
        if (bundle != null) {
            packageId = bundle.getString(PACKAGEID);
            serviceId = bundle.getString("serviceId");
        }
        refreshView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        refreshView.setRefreshAction(actionRefresh);
        refreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.addItemDecoration(new SpaceItemDecoration(2));
        adapter = new ServiceAdapter(getActivity(), "1");
        refreshView.setAdapter(adapter);
        initRxbus();
    }

    private void initRxbus() {
        // Each event triggers a fresh request with the event's own packageId and serviceId. The
        // fields are left unchanged, so a later refresh or resume goes back to the ids from the
        // arguments.
        subscribe = RxBus.getInstance().toObservable(ServiceAvailableEvent.class)
                .subscribe(new Action1<ServiceAvailableEvent>() {
                    @Override
                    public void call(ServiceAvailableEvent serviceAvailableEvent) {
                        if (serviceAvailableEvent != null) {
                            servicePresenter.getServiceList("0", serviceAvailableEvent.packageId,
                                    serviceAvailableEvent.serviceId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is only printed; once RxJava delivers an error, this
                        // subscription ends and later events are no longer received.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Pull-to-refresh repeats the request with the ids taken from the arguments.
     */
    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {

            servicePresenter.getServiceList("0", packageId, serviceId);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, so coming back to this screen reloads the list.
        servicePresenter.getServiceList("0", packageId, serviceId);
    }

    @Override
    protected void initPresenter() {
        servicePresenter = new ServicePresenter(this);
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
        // An empty result also ends the refresh, so the spinner is stopped before the empty layout
        // is shown.
        refreshView.dismissSwipeRefresh();
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    public void getServiceListSuccess(List<ServiceResponse> response) {
        // The adapter is cleared before new items are added, so the response replaces the old
        // list. A null or empty response leaves the adapter empty and does not touch the empty
        // layout here.
        refreshView.dismissSwipeRefresh();
        adapter.clear();
        if (response != null && response.size() > 0) {
            hideEmptyLayout();
            adapter.addAll(response);
        }
    }

    @Override
    public void getServiceListFailure() {
        // The old items stay in the adapter; only the spinner stops and a toast reports the
        // failure.
        refreshView.dismissSwipeRefresh();
        showShortToastNoOffset("获取服务列表失败");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachBinder(unbinder);
        detachPresenter(servicePresenter);
        // Unsubscribing stops bus events from calling a presenter that has just been detached.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

}

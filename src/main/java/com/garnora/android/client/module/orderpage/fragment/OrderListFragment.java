/*
 * Shows a paged pull-to-refresh list of orders for one type code and status; OrderListPresenter
 * loads the data and returns it through the OrderListView callbacks. A refresh resets currentPage
 * to 0 and requests a replacing load. Load-more increments currentPage and requests an appending
 * load while currentPage does not exceed totalPage, which each successful response updates. The
 * list also refreshes when the fragment becomes visible and when a RefreshOrderListEvent arrives;
 * that subscription lasts until onDestroyView.
 */
package com.garnora.android.client.module.orderpage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.OrderResponse;
import com.garnora.android.client.module.orderpage.adapter.OrderListAdapter;
import com.garnora.android.client.module.orderpage.event.RefreshOrderListEvent;
import com.garnora.android.client.module.orderpage.presenter.OrderListPresenter;
import com.garnora.android.client.module.orderpage.view.OrderListView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrderListFragment extends BaseFragment implements OrderListView {

    @BindView(R.id.refreshView)
    RefreshRecyclerView refreshView;
    private Unbinder unbinder;
    private OrderListAdapter orderListAdapter;
    private Subscription subscribe;
    private OrderListPresenter orderListPresenter;
    private String type;
    private String status;
    private int currentPage;
    /**
     * Page count parsed from the most recent response's pages field; it stays 0 until a response
     * carries a non-empty value.
     */
    private int totalPage;

    @Override
    public void showLoading() {
        refreshView.showSwipeRefresh();
    }

    @Override
    public void hideLoading() {
        // Unbinding in onDestroyView nulls refreshView, so a call that arrives after that point
        // must not touch it.
        if(refreshView!=null){
            refreshView.dismissSwipeRefresh();
        }
    }

    @Override
    public void networkError() {

    }

    @Override
    public void error(String txt) {
        showShortToastNoOffset(txt);
    }

    /**
     * Marks the end of the list with the no-more footer; getOrderListSuccess decides on the full
     * empty layout from the adapter size.
     */
    @Override
    public void emptyData() {
        refreshView.showNoMore();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_order_list_layout;
    }

    @Override
    protected void init(View view) {
        unbinder = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = (String) arguments.get("typeCode");
            status = (String) arguments.get("status");
        }
        refreshView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        refreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.setItemSpace(0, 0, 0, 20);
        // The hosting activity must be a StateActivity, otherwise this cast throws.
        orderListAdapter = new OrderListAdapter((StateActivity) getActivity());
        refreshView.setAdapter(orderListAdapter);
        refreshView.setRefreshAction(actionRefresh);
        refreshView.setLoadMoreAction(actionLoadMore);
        // OrderBiz posts the event from the network thread; the list is refreshed on the main one.
        subscribe = RxBus.getInstance().toObservable(RefreshOrderListEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RefreshOrderListEvent>() {
            @Override
            public void call(RefreshOrderListEvent refreshOrderListEvent) {
                if(refreshView!=null)
                refreshView.autoRefresh();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                throwable.printStackTrace();
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before init has bound refreshView, and the null check
        // skips that case. Otherwise currentPage is reset so that later load-more requests count
        // up from the first page.
        if (isVisibleToUser&&refreshView!=null) {
            currentPage=0;
            refreshView.autoRefresh();
        }
    }

    @Override
    protected void initPresenter() {
        orderListPresenter = new OrderListPresenter(this);
        // The first load uses the type and status read in init and the default currentPage of 0,
        // and is flagged as a refresh so the adapter is cleared.
        orderListPresenter.getOrderList(type, status, currentPage, true);
    }

    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            currentPage = 0;
            refreshView.showSwipeRefresh();
            orderListPresenter.getOrderList(type, status, currentPage, true);
        }
    };
    private Action actionLoadMore = new Action() {
        @Override
        public void onAction() {
            // currentPage rises even when no request is sent. For example, with totalPage 3, pages
            // 1, 2 and 3 are requested after page 0; the next attempt sets it to 4 and sends
            // nothing until a refresh resets it.
            currentPage++;
            if (currentPage <= totalPage) {
                orderListPresenter.getOrderList(type, status, currentPage, false);
            }
        }
    };

    @Override
    public void getOrderListSuccess(OrderResponse orderResponse, boolean isRefresh) {
        // An empty pages value leaves totalPage at its previous number.
        if (!TextUtils.isEmpty(orderResponse.pages)) {
            totalPage = Integer.valueOf(orderResponse.pages);
        }
        if (isRefresh) {
            orderListAdapter.clear();
            refreshView.dismissSwipeRefresh();
        }
        orderListAdapter.addAll(orderResponse.rows);
        // An empty page shows the no-more footer only once a page count is known; while totalPage
        // is still 0, the footer is not shown.
        if (orderResponse.rows.size() == 0) {
            if (totalPage != 0) {
                refreshView.showNoMore();
            }

        }
        // The check uses the adapter's whole data rather than this page, so an empty load-more
        // page keeps the earlier rows on screen.
        if (orderListAdapter.getData().size() == 0) {
            showEmptyLayout();
        } else {
            hideEmptyLayout();
        }
    }

    @Override
    public void getOrderListFailure() {
        showShortToastNoOffset("获取订单失败");
    }

    public static OrderListFragment newInstance(String typeCode, String status) {

        Bundle args = new Bundle();
        args.putString("typeCode", typeCode);
        args.putString("status", status);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachBinder(unbinder);
        detachPresenter(orderListPresenter);
        // Stops RxBus events from reaching this fragment once its views are gone.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }
}

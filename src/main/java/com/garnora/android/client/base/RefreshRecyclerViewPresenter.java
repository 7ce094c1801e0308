/*
 * Connects a pull-to-refresh RecyclerView to paged loading. A pull-down reloads from page 0 and
 * replaces the list, and a pull-up asks for the next page until it reaches the page count reported
 * by the last successful load. Subclasses supply the adapter and the getData call; results come
 * back through OnLoadDataListener into afterGetData, which updates the adapter. currentPage,
 * totalPage and isRefresh are shared by the two actions and the listener.
 */
package com.garnora.android.client.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.SpaceItemDecoration;
import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.RecyclerAdapter;

import java.util.List;

public abstract class RefreshRecyclerViewPresenter {
    RefreshRecyclerView mRecyclerView;
    RecyclerAdapter recyclerAdapter;
    /**
     * currentPage is zero-based and totalPage starts at 1, so before any load only page 0 counts
     * as available.
     */
    int currentPage = 0;
    int totalPage = 1;
    boolean isRefresh;

    public RefreshRecyclerViewPresenter(Context context, RefreshRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        // init calls getRecyclerAdapter from the constructor, before a subclass's own field
        // initializers run, so the subclass must not rely on its fields there. The two Action
        // fields are already set, since this class's field initializers run before this body.
        init(context);
    }

    private void init(Context context) {

        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));//设置刷新进度条的颜色
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0, 0, 2);
        mRecyclerView.addItemDecoration(spaceItemDecoration);//设置每个Item的间隔

        recyclerAdapter = getRecyclerAdapter();
        mRecyclerView.setAdapter(recyclerAdapter);//设置适配器，和RecyclerView使用一致，只是RecyclerView升级为RefreshRecycleView
        mRecyclerView.setRefreshAction(actionRefresh);//设置刷新事件的监听回调，此为下拉刷新
        mRecyclerView.setLoadMoreAction(actionLoadMore);//此为上拉加载事件的监听回调
    }

    public void setGridLayoutManager(Context context, int clun) {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, clun));
        }
    }

    public void setGridLayoutManager(GridLayoutManager layoutManager) {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    public abstract RecyclerAdapter getRecyclerAdapter();

    private Action actionRefresh = new Action() {

        @Override
        public void onAction() {
            isRefresh = true;
            currentPage = 0;
            innerGetData();
        }
    };

    private Action actionLoadMore = new Action() {

        @Override
        public void onAction() {
            isRefresh = false;
            // Example: with totalPage 3, pages 0, 1 and 2 load; the next pull-up raises
            // currentPage to 3, fails the check and shows the no-more state.
            currentPage++;
            if (currentPage < totalPage) {
                innerGetData();
            } else {
                mRecyclerView.showNoMore();
            }
        }
    };

    public void autoRefresh() {
        mRecyclerView.autoRefresh();
    }

    private void innerGetData() {
        getData(currentPage, new OnLoadDataListener() {
            @Override
            public void onLoadSucess(List data, int page) {
                // The second argument is stored as the total page count used by the load-more
                // check.
                totalPage = page;
                afterGetData(data);
            }

            @Override
            public void onLoadFailer() {
                // A failed load-more rolls the page back so the next pull-up retries the same
                // page; onDataNull keeps the increment.
                if (!isRefresh) currentPage--;
                afterGetData(null);
            }

            @Override
            public void onNetworkError() {
                if (!isRefresh) currentPage--;
                afterGetData(null);
            }

            @Override
            public void onDataNull() {
                afterGetData(null);
            }
        });
    }

    protected void afterGetData(List data) {
        mRecyclerView.dismissSwipeRefresh();
        if (data != null) {
            // A refresh clears the old rows only once new data has arrived, so a failed refresh
            // leaves the current list on screen.
            if (isRefresh) {
                try {
                    mRecyclerView.getRecyclerView().scrollToPosition(0);
                    recyclerAdapter.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (data != null && data.size() > 0) {
                recyclerAdapter.addAll(data);
            }
        }
    }

    public abstract void getData(int page, OnLoadDataListener listener);

    public void onDestory() {

    }

    public interface OnLoadDataListener {
        void onLoadSucess(List data, int page);

        void onLoadFailer();

        void onNetworkError();

        void onDataNull();
    }
}

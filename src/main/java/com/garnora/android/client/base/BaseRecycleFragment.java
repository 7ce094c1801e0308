package com.garnora.android.client.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.refresh.PullToRefreshBases;

import java.util.List;

/**
 * Paged list fragment. The subclass puts a refresh view with id refreshView into rootView before
 * calling onCreateView. Pages start at 1: pull-down reloads page 1, and the next page loads when
 * the list is scrolled to its end while pages remain. When the adapter's list becomes empty after
 * a full change, getGuideTextStringId() is shown over the list.
 */
public abstract class BaseRecycleFragment<ListAdapter extends CommonRecycleAdapter, T, V extends PullToRefreshBases<RecyclerView>> extends Fragment {
    /**
     * Message sent by the adapter observer when the list is empty.
     */
    static final int MSG_EMPTY_LIST = 258;

    protected ViewGroup rootView;
    private V refreshView;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected int firstVisiablePosition;
    protected ListAdapter listAdapter;

    Handler handler = new Handler(Looper.getMainLooper(), new EmptyListCallback());

    private TextView guideTextView;
    private int currentPage;
    private int totalPages;
    private boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            firstVisiablePosition = savedInstanceState.getInt("firstVisiablePosition");
        }
        // rootView may be kept by the subclass across view recreation; the list is then set up
        // only once.
        if (listAdapter == null) {
            refreshView = (V) rootView.findViewById(R.id.refreshView);
            recyclerView = refreshView.getRefreshableView();
            layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(layoutManager);
            }
            listAdapter = getListAdapter();
            listAdapter.registerAdapterDataObserver(new BaseRecycleEmptyListObserver(this));
            recyclerView.setAdapter(listAdapter);
            refreshView.setPullRefreshEnabled(true);
            // More pages come from scrolling to the end, not from a pull-up.
            refreshView.setPullLoadEnabled(false);
            refreshView.setOnRefreshListener(new PageRefreshListener());
            recyclerView.addOnScrollListener(new LoadMoreScrollListener());
            loadPage(1);
        }
        if (firstVisiablePosition > 0) {
            recyclerView.scrollToPosition(firstVisiablePosition);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract ListAdapter getListAdapter();

    /**
     * Requests one page, starting at 1, and reports it to the listener.
     */
    protected abstract void onLoadData(int page, OnLoadDataListener listener);

    /**
     * The text shown when the list is empty.
     */
    protected abstract String getGuideTextStringId();

    void loadPage(int page) {
        isLoading = true;
        onLoadData(page, new PageLoadListener(page));
    }

    /**
     * Shows the guide text over the list, creating it on first use.
     */
    void showGuideText() {
        if (rootView == null) {
            return;
        }
        if (guideTextView == null) {
            guideTextView = new TextView(rootView.getContext());
            guideTextView.setGravity(Gravity.CENTER);
            rootView.addView(guideTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        guideTextView.setText(getGuideTextStringId());
        guideTextView.setVisibility(View.VISIBLE);
    }

    void hideGuideText() {
        if (guideTextView != null) {
            guideTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Result callbacks of onLoadData. totalPages is the page count reported by the server.
     */
    public interface OnLoadDataListener {
        void onLoadSuccess(List list, int totalPages);

        void onLoadFailed(int errorCode, String errorMsg);

        void onNetworkError();
    }

    /**
     * Page 1 replaces the list, later pages are appended. A reply that arrives after the fragment
     * lost its view is ignored. Replies may come on a network thread (subclasses hand on OkHttp
     * callbacks); they are handled on the main thread.
     */
    class PageLoadListener implements OnLoadDataListener {
        final int page;

        PageLoadListener(int page) {
            this.page = page;
        }

        @Override
        public void onLoadSuccess(final List list, final int total) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(() -> onLoadSuccess(list, total));
                return;
            }
            isLoading = false;
            if (!isAdded()) {
                return;
            }
            refreshView.onPullDownRefreshComplete();
            currentPage = page;
            totalPages = total;
            if (page == 1) {
                if (list == null) {
                    listAdapter.clear();
                } else {
                    listAdapter.setList(list);
                }
            } else if (list != null && !list.isEmpty()) {
                listAdapter.appendItems(list);
            }
            if (!listAdapter.getList().isEmpty()) {
                hideGuideText();
            }
        }

        @Override
        public void onLoadFailed(final int errorCode, final String errorMsg) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(() -> onLoadFailed(errorCode, errorMsg));
                return;
            }
            isLoading = false;
            if (isAdded()) {
                refreshView.onPullDownRefreshComplete();
            }
        }

        @Override
        public void onNetworkError() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(() -> onNetworkError());
                return;
            }
            isLoading = false;
            if (isAdded()) {
                refreshView.onPullDownRefreshComplete();
            }
        }
    }

    class PageRefreshListener implements PullToRefreshBases.OnRefreshListener<RecyclerView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBases<RecyclerView> refreshBase) {
            loadPage(1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<RecyclerView> refreshBase) {
            if (!isLoading && currentPage < totalPages) {
                loadPage(currentPage + 1);
            }
        }
    }

    /**
     * Loads the next page once the list cannot scroll further down.
     */
    class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)
                    && !isLoading && currentPage < totalPages) {
                loadPage(currentPage + 1);
            }
        }
    }

    class EmptyListCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_EMPTY_LIST) {
                showGuideText();
                return true;
            }
            return false;
        }
    }
}

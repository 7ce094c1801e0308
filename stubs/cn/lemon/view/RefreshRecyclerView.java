package cn.lemon.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.RecyclerAdapter;

/**
 * Stand-in for the RefreshRecyclerView library: a SwipeRefreshLayout around a RecyclerView, with
 * a one-line footer under it. Pulling down (or autoRefresh) shows the spinner and runs the
 * refresh action. Scrolling down to the last row, or a change of the data that leaves the last
 * row in view (a page that does not fill the list), runs the load-more action once and shows
 * "loading" in the footer, until the adapter's data changes or dismissSwipeRefresh is called.
 * After showNoMore the footer says there is no more and no load-more runs until the next refresh
 * or until the list is emptied.
 */
public class RefreshRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final TextView mFooter;
    private RecyclerAdapter mAdapter;
    private Action mRefreshAction;
    private Action mLoadMoreAction;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private boolean mDataChanged;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mAdapter.getData().isEmpty()) {
                mNoMore = false;
            }
            mLoadingMore = false;
            mDataChanged = true;
            updateFooter();
        }
    };

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mFooter = new TextView(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(padding, padding, padding, padding);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                runRefresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The layout after a change of the data reports dy 0 when the rows in view change.
                boolean dataChanged = mDataChanged;
                mDataChanged = false;
                if ((dy > 0 || dataChanged) && isAtEnd()) {
                    runLoadMore();
                }
            }
        });
    }

    public void setSwipeRefreshColors(int... colors) {
        mSwipeRefreshLayout.setColorSchemeColors(colors);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setItemSpace(int left, int top, int right, int bottom) {
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(left, top, right, bottom));
    }

    public void setAdapter(RecyclerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Also enables the pull gesture.
     */
    public void setRefreshAction(Action action) {
        mRefreshAction = action;
        mSwipeRefreshLayout.setEnabled(action != null);
    }

    public void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
    }

    public void showNoMore() {
        mLoadingMore = false;
        mNoMore = true;
        updateFooter();
    }

    /**
     * Shows the spinner and runs the refresh action, as a pull would.
     */
    public void autoRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        runRefresh();
    }

    /**
     * Hides the spinner and ends a running load-more.
     */
    public void dismissSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadingMore = false;
        updateFooter();
    }

    /**
     * Shows the spinner without running any action.
     */
    public void showSwipeRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void runRefresh() {
        mNoMore = false;
        mLoadingMore = false;
        updateFooter();
        if (mRefreshAction != null) {
            mRefreshAction.onAction();
        }
    }

    private void runLoadMore() {
        if (mLoadMoreAction == null || mLoadingMore || mNoMore || mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        mLoadingMore = true;
        updateFooter();
        mLoadMoreAction.onAction();
    }

    private boolean isAtEnd() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || mAdapter == null || mAdapter.getData().isEmpty()) {
            return false;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        return last >= mAdapter.getItemCount() - 1;
    }

    private void updateFooter() {
        if (mLoadingMore) {
            mFooter.setText("正在加载...");
            mFooter.setVisibility(VISIBLE);
        } else if (mNoMore && mAdapter != null && !mAdapter.getData().isEmpty()) {
            mFooter.setText("没有更多了");
            mFooter.setVisibility(VISIBLE);
        } else {
            mFooter.setVisibility(GONE);
        }
    }
}

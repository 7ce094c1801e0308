/*
 * Base fragment for a pull-to-refresh linear list. onCreateView builds a FrameLayout holding a
 * PullToRefreshLinearRecycleView with id refreshView, lets BaseRecycleFragment do the rest, then
 * adds a divider decoration once. The first fully visible position is recorded on save, on pause
 * and on demand. Each of those reads casts layoutManager to LinearLayoutManager, so the list must
 * use a linear layout manager.
 */
package com.garnora.android.client.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.recycleview.DividerItemDecoration;
import com.garnora.android.client.widget.refresh.PullToRefreshLinearRecycleView;

public abstract class BaseRecycleListFragment<ListAdapter extends CommonRecycleAdapter, T> extends BaseRecycleFragment<ListAdapter, T, PullToRefreshLinearRecycleView> {
    protected RecyclerView.ItemDecoration itemDecoration;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built only once. When the fragment's view is recreated, the existing
        // FrameLayout and refresh view are reused.
        if (rootView == null) {
            // -1 is MATCH_PARENT, so the root and the refresh view fill their parent in both
            // directions.
            ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(-1, -1);
            rootView = new FrameLayout(getContext());
            rootView.setLayoutParams(rootLayoutParams);
            PullToRefreshLinearRecycleView pullToRefreshLinearRecycleView = new PullToRefreshLinearRecycleView(getContext());
            pullToRefreshLinearRecycleView.setId(R.id.refreshView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            rootView.addView(pullToRefreshLinearRecycleView, layoutParams);
        }
        // The refresh view must already be in rootView when the superclass runs. recyclerView is
        // not assigned in this class, so it has to be set by the time this call returns.
        super.onCreateView(inflater, container, savedInstanceState);
        // The null check keeps the divider from being added again each time onCreateView runs on
        // the reused view.
        if (this.itemDecoration == null) {
            this.itemDecoration = getItemDecoration();
            recyclerView.addItemDecoration(this.itemDecoration);
        }
        return rootView;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (layoutManager != null) {
            // findFirstCompletelyVisibleItemPosition returns -1 (NO_POSITION) when no item is
            // fully visible, and that -1 is what gets saved. Nothing is saved while layoutManager
            // is null.
            outState.putInt("firstVisiablePosition", ((LinearLayoutManager) this.layoutManager)
                    .findFirstCompletelyVisibleItemPosition());
        }
        super.onSaveInstanceState(outState);
    }

    public void onPause() {
        super.onPause();
        // Unlike onSaveInstanceState, this read has no null check on layoutManager.
        firstVisiablePosition = ((LinearLayoutManager) this.layoutManager)
                .findFirstCompletelyVisibleItemPosition();
    }

    public int getFirstVisiablePosition() {
        firstVisiablePosition = ((LinearLayoutManager) this.layoutManager)
                .findFirstCompletelyVisibleItemPosition();
        return firstVisiablePosition;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(1, this.getResources().getDrawable(R.drawable.recycle_list_divider_s));
    }
}

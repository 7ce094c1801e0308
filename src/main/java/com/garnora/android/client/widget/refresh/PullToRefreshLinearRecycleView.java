package com.garnora.android.client.widget.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh wrapper around a RecyclerView laid out by a vertical LinearLayoutManager.
 */
public class PullToRefreshLinearRecycleView extends PullToRefreshBases<RecyclerView> {

    public PullToRefreshLinearRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshLinearRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        return !getRefreshableView().canScrollVertically(1);
    }
}

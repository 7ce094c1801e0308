package com.garnora.android.client.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh wrapper around an ExpandableListView (the shopping cart list).
 */
public class PulltoRefreshExpanableListView extends PullToRefreshBases<ExpandableListView> {

    public PulltoRefreshExpanableListView(Context context) {
        super(context);
    }

    public PulltoRefreshExpanableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ExpandableListView(context);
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

package com.garnora.android.client.chbase.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView used by the chbase list screens.
 */
public class BaseRecyclerView extends RecyclerView {

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the LayoutManager; it must be set before the adapter.
     */
    public void instanceForLayoutManager(LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }
}

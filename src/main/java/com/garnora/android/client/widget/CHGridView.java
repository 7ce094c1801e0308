package com.garnora.android.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that shows all its rows at full height instead of scrolling, for grids placed inside
 * scrolling parents (home and mall floors, list items).
 */
public class CHGridView extends GridView {

    public CHGridView(Context context) {
        super(context);
    }

    public CHGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An AT_MOST height with the largest size a spec can hold makes the grid measure every row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

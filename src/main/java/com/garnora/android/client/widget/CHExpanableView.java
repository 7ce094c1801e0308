package com.garnora.android.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that shows all its rows at full height instead of scrolling, for the order
 * screens where it sits inside a ScrollView.
 */
public class CHExpanableView extends ExpandableListView {

    public CHExpanableView(Context context) {
        super(context);
    }

    public CHExpanableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHExpanableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An AT_MOST height with the largest size a spec can hold makes the list measure every row.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

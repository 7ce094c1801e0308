package com.garnora.android.client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height fits its pages: it is as tall as its tallest page view, so it can sit in
 * a scrolling list (the home store floor) where a plain ViewPager would get no height.
 */
public class AutofitViewPager extends ViewPager {

    public AutofitViewPager(Context context) {
        super(context);
    }

    public AutofitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each page is measured at the pager's width with no height limit; the largest height found
     * becomes an exact height for the pager. A height fixed by the layout (EXACTLY) is kept. The
     * pager makes its pages while it measures, so a first pass makes them before they are measured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

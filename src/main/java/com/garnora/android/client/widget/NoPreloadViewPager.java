package com.garnora.android.client.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pager that holds only the page on screen: selecting a page destroys the previous one through
 * the adapter before the new one is instantiated, so neighbour pages are never built ahead of
 * time (with a FragmentPagerAdapter a page's fragment is attached only while it is shown). A
 * horizontal swipe of a quarter of the width moves one page; there is no scroll animation.
 */
public class NoPreloadViewPager extends ViewGroup {

    /**
     * Same callbacks as ViewPager.OnPageChangeListener. onPageSelected follows every change of
     * page, from setCurrentItem or a swipe; a swipe also reports DRAGGING (1) then IDLE (0).
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private PagerAdapter mAdapter;
    private int mCurItem = -1;
    private Object mCurObject;
    private OnPageChangeListener mOnPageChangeListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mIsDragging;

    public NoPreloadViewPager(Context context) {
        this(context, null);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Destroys the page of any previous adapter and shows page 0 of the new one. A
     * FragmentPagerAdapter needs this view to have an id.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null && mCurObject != null) {
            mAdapter.startUpdate(this);
            mAdapter.destroyItem(this, mCurItem, mCurObject);
            mAdapter.finishUpdate(this);
        }
        mAdapter = adapter;
        mCurItem = -1;
        mCurObject = null;
        if (mAdapter != null && mAdapter.getCount() > 0) {
            showPage(0);
        }
    }

    /**
     * Shows page item, clamped to the adapter's range. Selecting the page already shown does
     * nothing.
     */
    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        if (item == mCurItem) {
            return;
        }
        showPage(item);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(item);
            mOnPageChangeListener.onPageScrolled(item, 0, 0);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private void showPage(int item) {
        mAdapter.startUpdate(this);
        if (mCurObject != null) {
            mAdapter.destroyItem(this, mCurItem, mCurObject);
        }
        mCurItem = item;
        mCurObject = mAdapter.instantiateItem(this, item);
        mAdapter.setPrimaryItem(this, item, mCurObject);
        mAdapter.finishUpdate(this);
    }

    /**
     * Every child is a view of the page shown, so each fills the pager.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Takes over a gesture once it moves more than the touch slop and more sideways than up or
     * down, leaving vertical scrolling to the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (!mIsDragging && dx > mTouchSlop && dx > dy) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    float dx = ev.getX() - mDownX;
                    if (dx < -getWidth() / 4f) {
                        setCurrentItem(mCurItem + 1);
                    } else if (dx > getWidth() / 4f) {
                        setCurrentItem(mCurItem - 1);
                    }
                    endDrag();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    endDrag();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        mIsDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        }
    }

    private void endDrag() {
        mIsDragging = false;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }
}

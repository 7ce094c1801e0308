package com.garnora.android.client.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Vertical layout that wraps a scrollable view (made by the subclass) between a header above and
 * a footer below its own bounds. Pulling down while the view is at its top reveals the header;
 * released past the header's height it stays open and onPullDownToRefresh runs until
 * onPullDownRefreshComplete closes it. Pulling up at the bottom (only with setPullLoadEnabled(true))
 * runs onPullUpToRefresh when released past the footer's height and springs back at once.
 * Pull-down is on and pull-up off by default.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    /**
     * The header or footer moves by 1/FRICTION of the finger's travel.
     */
    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_UP = 2;

    private T mRefreshableView;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    private TextView mFooterText;
    private int mHeaderHeight;
    private int mFooterHeight;

    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mIsRefreshing;
    private OnRefreshListener<T> mRefreshListener;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mLastMotionY;
    private int mDragDirection = DIRECTION_NONE;

    public PullToRefreshBases(Context context) {
        this(context, null);
    }

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(GONE);
        header.addView(mHeaderProgress);
        mHeaderText = new TextView(context);
        mHeaderText.setPadding(dp(8), 0, 0, 0);
        header.addView(mHeaderText);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        // Sits just above the top edge; scrolling to a negative y brings it into view.
        headerParams.topMargin = -mHeaderHeight;
        addView(header, headerParams);

        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        mFooterText = new TextView(context);
        footer.addView(mFooterText);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight);
        // Sits just below the bottom edge; scrolling to a positive y brings it into view.
        footerParams.bottomMargin = -mFooterHeight;
        addView(footer, footerParams);

        resetHeader();
        mFooterText.setText("上拉加载更多");
    }

    /**
     * Builds the view that scrolls inside this layout; called once from the constructor, before
     * subclass fields are set.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the view shows its first row at the top, so a downward pull starts a refresh.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * True when the view shows its last row at the bottom, so an upward pull asks for more.
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * After delayMillis, opens the header as if the user had pulled it and runs
     * onPullDownToRefresh. Does nothing while a refresh is already running.
     */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing(smoothScroll);
            }
        }, delayMillis);
    }

    /**
     * Ends the running refresh and closes the header.
     */
    public void onPullDownRefreshComplete() {
        if (mIsRefreshing) {
            mIsRefreshing = false;
            resetHeader();
            smoothScrollTo(0);
        }
    }

    private void startRefreshing(boolean smoothScroll) {
        if (mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;
        mHeaderProgress.setVisibility(VISIBLE);
        mHeaderText.setText("正在刷新...");
        if (smoothScroll) {
            smoothScrollTo(-mHeaderHeight);
        } else {
            mScroller.forceFinished(true);
            scrollTo(0, -mHeaderHeight);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void resetHeader() {
        mHeaderProgress.setVisibility(GONE);
        mHeaderText.setText("下拉刷新");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsRefreshing || (!mPullRefreshEnabled && !mPullLoadEnabled)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mDragDirection = DIRECTION_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            default:
                break;
        }
        return mDragDirection != DIRECTION_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mIsRefreshing || (!mPullRefreshEnabled && !mPullLoadEnabled)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mDragDirection = DIRECTION_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == DIRECTION_NONE) {
                    checkStartDrag(ev);
                } else {
                    float deltaY = ev.getY() - mLastMotionY;
                    mLastMotionY = ev.getY();
                    pullBy(deltaY / FRICTION);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != DIRECTION_NONE) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A move past the touch slop starts a pull when the view is at the matching end and that
     * pull is enabled.
     */
    private void checkStartDrag(MotionEvent ev) {
        float deltaY = ev.getY() - mLastMotionY;
        if (Math.abs(deltaY) <= mTouchSlop) {
            return;
        }
        if (deltaY > 0 && mPullRefreshEnabled && isReadyForPullDown()) {
            mDragDirection = DIRECTION_DOWN;
            mLastMotionY = ev.getY();
        } else if (deltaY < 0 && mPullLoadEnabled && isReadyForPullUp()) {
            mDragDirection = DIRECTION_UP;
            mLastMotionY = ev.getY();
        }
    }

    private void pullBy(float delta) {
        int newScrollY = (int) (getScrollY() - delta);
        if (mDragDirection == DIRECTION_DOWN) {
            newScrollY = Math.min(0, newScrollY);
            mHeaderText.setText(-newScrollY >= mHeaderHeight ? "松开刷新" : "下拉刷新");
        } else {
            newScrollY = Math.max(0, newScrollY);
            mFooterText.setText(newScrollY >= mFooterHeight ? "松开加载更多" : "上拉加载更多");
        }
        scrollTo(0, newScrollY);
    }

    private void release() {
        int direction = mDragDirection;
        mDragDirection = DIRECTION_NONE;
        if (direction == DIRECTION_DOWN) {
            if (-getScrollY() >= mHeaderHeight) {
                startRefreshing(true);
            } else {
                resetHeader();
                smoothScrollTo(0);
            }
        } else {
            boolean loadMore = getScrollY() >= mFooterHeight;
            mFooterText.setText("上拉加载更多");
            smoothScrollTo(0);
            if (loadMore && mRefreshListener != null) {
                mRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        mScroller.forceFinished(true);
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

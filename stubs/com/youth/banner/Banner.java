package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the youth Banner 1.x library: an image pager on the support ViewPager. setImages
 * makes one ImageView per entry and has the OnLoadImageListener load each entry into its view.
 * With more than one image the pages turn by themselves every delay (2000 ms unless
 * setDelayTime), pausing while touched. Banner style 0 shows no indicator; any other style shows
 * a row of dots at the bottom, left for gravity 0, centred for 1, right for 2. Pages always
 * slide, whatever the animation number. A tap on a page calls OnBannerClickListener with a
 * 1-based position (the first image is 1), as every caller expects.
 */
public class Banner extends FrameLayout {
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnBannerClickListener mOnBannerClickListener;
    private int mBannerStyle = 1;
    private int mIndicatorGravity = 1;
    private int mDelayTime = 2000;
    private boolean mAttached;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size(), true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        mIndicator.setPadding(padding, padding, padding, padding);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public interface OnLoadImageListener {
        void OnLoadImage(ImageView view, Object url);
    }

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    public void setImages(List<?> images, OnLoadImageListener listener) {
        mImageViews.clear();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int position = i + 1;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnBannerClickListener != null) {
                            mOnBannerClickListener.OnBannerClick(v, position);
                        }
                    }
                });
                if (listener != null) {
                    listener.OnLoadImage(imageView, images.get(i));
                }
                mImageViews.add(imageView);
            }
        }
        mViewPager.setAdapter(new ImagePagerAdapter());
        buildIndicator();
        restartAutoPlay();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mOnBannerClickListener = listener;
    }

    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        buildIndicator();
    }

    /**
     * Ignored: the pages always slide.
     */
    public void setBannerAnimation(int bannerAnimation) {
    }

    public void setIndicatorGravity(int indicatorGravity) {
        mIndicatorGravity = indicatorGravity;
        buildIndicator();
    }

    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        restartAutoPlay();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mAutoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        mHandler.removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    private void restartAutoPlay() {
        mHandler.removeCallbacks(mAutoPlay);
        if (mAttached && mImageViews.size() > 1) {
            mHandler.postDelayed(mAutoPlay, mDelayTime);
        }
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        if (mBannerStyle == 0 || mImageViews.size() <= 1) {
            mIndicator.setVisibility(GONE);
            return;
        }
        mIndicator.setVisibility(VISIBLE);
        mIndicator.setGravity(mIndicatorGravity == 0 ? Gravity.LEFT
                : mIndicatorGravity == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        int size = dp(6);
        for (int i = 0; i < mImageViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mIndicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = mImageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

package cn.finalteam.galleryfinal.widget.zoonview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the GalleryFinal library's zoomable photo helper. Attached to an ImageView, it
 * zooms the view with two fingers (1x to 3x, around the view's centre), lets one finger drag a
 * zoomed picture within its edges, and reports a single tap to the OnPhotoTapListener with the
 * tap position as fractions (0 to 1) of the view's width and height.
 */
public class PhotoViewAttacher {
    private static final float MAX_SCALE = 3f;

    private final ImageView mImageView;
    private OnPhotoTapListener mOnPhotoTapListener;
    private float mScale = 1f;
    private float mLastRawX;
    private float mLastRawY;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                        mImageView.setScaleX(mScale);
                        mImageView.setScaleY(mScale);
                        moveBy(0, 0);
                        return true;
                    }
                });
        final GestureDetector tapDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (mOnPhotoTapListener != null && mImageView.getWidth() > 0 && mImageView.getHeight() > 0) {
                            mOnPhotoTapListener.onPhotoTap(mImageView, e.getX() / mImageView.getWidth(),
                                    e.getY() / mImageView.getHeight());
                        }
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                tapDetector.onTouchEvent(event);
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                        && !scaleDetector.isInProgress() && mScale > 1f) {
                    moveBy(event.getRawX() - mLastRawX, event.getRawY() - mLastRawY);
                }
                mLastRawX = event.getRawX();
                mLastRawY = event.getRawY();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mOnPhotoTapListener = listener;
    }

    /**
     * Fits a newly set picture again: back to 1x, not moved.
     */
    public void update() {
        mScale = 1f;
        mImageView.setScaleX(1f);
        mImageView.setScaleY(1f);
        mImageView.setTranslationX(0f);
        mImageView.setTranslationY(0f);
    }

    /**
     * Moves the zoomed view, keeping its edges outside the view's own bounds.
     */
    private void moveBy(float dx, float dy) {
        float maxX = mImageView.getWidth() * (mScale - 1f) / 2f;
        float maxY = mImageView.getHeight() * (mScale - 1f) / 2f;
        mImageView.setTranslationX(Math.max(-maxX, Math.min(maxX, mImageView.getTranslationX() + dx)));
        mImageView.setTranslationY(Math.max(-maxY, Math.min(maxY, mImageView.getTranslationY() + dy)));
    }
}

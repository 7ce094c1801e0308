package com.garnora.android.client.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;

/**
 * Enum singleton bound to the application context. new Handler() binds to the Looper of the thread
 * that first touches Instance, so that first use has to happen on a thread with a Looper.
 */
public enum CustomToast {
    Instance;

    private Context mContext;
    private Toast toast;
    private Handler mHandler;
    private static boolean isHasIcon;
    /**
     * The on-screen time comes from this delayed cancel, which cuts short the Toast.LENGTH_LONG
     * passed to makeText.
     */
    private Runnable cancelToast = new Runnable() {
        public void run() {
            toast.cancel();
        }
    };

    public static final int LENGTH_LONG = 3000;
    public static final int LENGTH_SHORT = 1000;

    private CustomToast() {
        mContext = GenAndApplication.context;
        mHandler = new Handler();
    }

    /**
     * @param text         toast 的文字
     * @param showDuration 显示时间, 应使用 LENGTH_LONG 或者 LENGTH_SHORT
     * @see #LENGTH_LONG
     * @see #LENGTH_SHORT
     */
    public void showToast(CharSequence text, int showDuration) {
        // Null or empty text shows nothing.
        if (text != null && !text.equals("")) {
            // Drops the pending cancel, so an earlier timer cannot cut the new message short.
            mHandler.removeCallbacks(cancelToast);
            if (toast != null) {
                // A toast that last carried an icon has a custom view, and setText() on it throws.
                // It is replaced with a plain text toast instead.
                if (isHasIcon) {
                    toast.cancel();
                    toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
                } else {
                    toast.setText(text);
                }
            } else {
                toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            }
            isHasIcon = false;
            mHandler.postDelayed(cancelToast, showDuration);
            toast.show();
        }
    }

    public void showDefaultToast(int text) {
        String str = mContext.getResources().getString(text);
        showToast(str, LENGTH_SHORT);
    }

    public void showDefaultToast(String text) {
        showToast(text, LENGTH_SHORT);
    }

    /**
     * 显示 Toast，长显示时间
     *
     * @param text toast 的文字
     */
    public void showToastLong(String text) {
        showToast(text, LENGTH_LONG);
    }

    /**
     * 显示 Toast
     *
     * @param resourceId   toast 的文字的 string resourceId
     * @param showDuration 显示时间, 应使用 LENGTH_LONG 或者 LENGTH_SHORT
     * @see #LENGTH_LONG
     * @see #LENGTH_SHORT
     */
    public void showToast(int resourceId, int showDuration) {
        String str = mContext.getResources().getString(resourceId);
        CharSequence text = str;
        showToast(text, showDuration);
    }

    private void setContent(String text, TextView tvToastView, Drawable drawable) {
        tvToastView.setText(text);
        // setCompoundDrawables() draws nothing unless bounds are set. The icon goes above the
        // text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvToastView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 带图标的 Toast
     *
     * @param resourceId   图片的 resource ID
     * @param text         toast 的文本内容
     * @param showDuration 显示时间, 应使用 LENGTH_LONG 或者 LENGTH_SHORT
     * @see #LENGTH_LONG
     * @see #LENGTH_SHORT
     */
    public void showToast(int resourceId, String text, int showDuration) {
        if (text != null && !text.equals("")) {
            mHandler.removeCallbacks(cancelToast);
            // Each icon toast inflates a fresh layout. An existing toast object is reused with the
            // new view.
            View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_info, null);
            TextView tvToastView = (TextView) layout.findViewById(R.id.tvToastContent);
            Drawable drawable = mContext.getResources().getDrawable(resourceId);
            if (toast != null) {
                setContent(text, tvToastView, drawable);
            } else {
                toast = new Toast(mContext);
                setContent(text, tvToastView, drawable);
            }
            isHasIcon = true;
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
            mHandler.postDelayed(cancelToast, showDuration);
            toast.show();
        }
    }

    /**
     * 带图标的 Toast
     *
     * @param resID        图片的 resource ID
     * @param strID        strID 是 text 字符串在 string.xml 里的 id
     * @param showDuration 显示时间, 应使用 LENGTH_LONG 或者 LENGTH_SHORT
     * @see #LENGTH_LONG
     * @see #LENGTH_SHORT
     */
    public void showToast(int resID, int strID, int showDuration) {
        String textStr = mContext.getString(strID);
        showToast(resID, textStr, showDuration);
    }
}

/*
 * Shows a bottom sheet for entering a six-digit payment password, with the amount to pay and a
 * custom numeric keypad. Each keypad event copies the keypad's buffer into the grid password view.
 * Once six digits are entered, the password is handed to the listener and the sheet closes. A
 * reset link opens the reset-password screen for a result. Closing the sheet by any path restores
 * the activity's alpha and clears the keypad buffer. The password is not checked here; the
 * listener receives it as typed.
 */
package com.garnora.android.client.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.module.userpage.activity.ResetPayPasswordActivity;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.NumKeyPad;
import com.garnora.sdk.utils.NumberUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PayPopupWindow extends PopupWindow {
    private final static String TAG = PayPopupWindow.class.getSimpleName();
    private Activity activity;
    private PopupWindow popupWindow = null;
    private GridPasswordView passWordView = null;
    private NumKeyPad numKeyPad = null;
    private RelativeLayout layoutCancel = null;
    private TextView tvPayNum;
    private double payNumber = 0D;
    private OnPayFinishedListener onPayFinishedListener;

    /**
     * payNumber is assigned before initialisation because the amount label is formatted from it
     * during initialisation.
     */
    public PayPopupWindow(Activity activity, double payNumber) {
        this.activity = activity;
        this.payNumber = payNumber;
        initPopupWindow4Progressbar(activity);
    }

    public static synchronized PayPopupWindow initPayPopupWindow(Activity activity, double payNumber) {
        return new PayPopupWindow(activity, payNumber);
    }

    public void setOnPayFinishedListener(OnPayFinishedListener onPayFinishedListener) {
        this.onPayFinishedListener = onPayFinishedListener;
    }

    /**
     * popupWindow is always built in the constructor, so it is never null here. The activity is
     * dimmed to 0.5 until the sheet is dismissed.
     */
    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * Builds the window once. The keypad listener is attached right after the keypad is looked up,
     * and the cancel handler right after its layout.
     */
    private void initPopupWindow4Progressbar(Context mContext) {
        if (popupWindow == null) {
            View progressbar = LayoutInflater.from(mContext).inflate(
                    R.layout.popup_window_pay_pwd, null);
            popupWindow = new PopupWindow(progressbar, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            passWordView = (GridPasswordView) progressbar.findViewById(R.id.passWordView);
            numKeyPad = (NumKeyPad) progressbar.findViewById(R.id.numKeyPad);
            setNumKeyPadListener();
            layoutCancel = (RelativeLayout) progressbar.findViewById(R.id.layoutCancel);
            setPopupCancel();
            tvPayNum = (TextView) progressbar.findViewById(R.id.tvPayNum);
            // The label is formatted once here with the unit string, so later changes to payNumber
            // do not update it.
            tvPayNum.setText(NumberUtil.Instance.formatPrice(payNumber, activity.getString(R.string.popwinow_pay_unit), true));
            TextView tvResetPayPwd = (TextView) progressbar.findViewById(R.id.tvResetPayPwd);
            tvResetPayPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    Intent intent = new Intent(activity, ResetPayPasswordActivity.class);
                    intent.putExtra("type", "pay");
                    // The reset screen's result returns to the activity's onActivityResult under
                    // request code 528, together with the extra type=pay.
                    activity.startActivityForResult(intent, 528);
                    if (passWordView != null) popupWindow.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //设置popupwindow 动画
            popupWindow.setAnimationStyle(R.style.popupWindow_pay_anim_style);
            // 设置PopupWindow的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置PopupWindow是否能响应外部点击事件
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();

            // Covers every way the sheet can close, so the next show starts with an empty keypad
            // buffer and an undimmed screen.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if (passWordView != null) {
                        //清除数字缓存
                        numKeyPad.formatNumber();
                    }
                }
            });
        }
    }

    /**
     * 将数字键盘的输入同步到密码框
     */
    private void setNumKeyPadListener() {
        if (numKeyPad != null) {
            // Every callback receives the keypad's whole current buffer, so the password view is
            // overwritten with the full string instead of being appended to.
            numKeyPad.setNumKeyPadClickListener(new NumKeyPad.NumKeyPadClickListener() {
                @Override
                public void DeletePwd(View v, StringBuffer number) {
                    if (passWordView != null) {
                        passWordView.setPassword(number.toString());
                    }
                }

                @Override
                public void ClearPwd(View v, StringBuffer number) {
                    if (passWordView != null) {
                        passWordView.setPassword(number.toString());
                    }
                }

                @Override
                public void InputPwd(View v, StringBuffer number) {
                    if (passWordView != null) {
                        passWordView.setPassword(number.toString());
                        // The check fires when the length reaches exactly 6. For example, typing
                        // 1,2,3,4,5,6 passes "123456" on the sixth key press.
                        if (number.length() == 6) {
                            //校验支付密码
                            checkPayPasswordSuccess(number.toString());
                        }
                    }
                }
            });
        }
    }

    private void setPopupCancel() {
        if (layoutCancel != null) {
            // Tapping the cancel area only dismisses the sheet; the dismiss listener then clears
            // the keypad buffer.
            layoutCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    popupWindow.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }


    /**
     * 支付密码校验成功
     */
    private void checkPayPasswordSuccess(String payPassword) {
        // The listener is called before the dismiss, so it sees the password while the sheet is
        // still showing; the dismiss then clears the keypad buffer.
        if (onPayFinishedListener != null)
            onPayFinishedListener.onPayFinished(payPassword);
        if (passWordView != null) popupWindow.dismiss();
    }

    /**
     * 支付密码校验失败
     */
    private void checkPayPasswordFailure() {
        if (passWordView != null)
            //清除数字缓存
            numKeyPad.formatNumber();
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 while the sheet is shown and 1 after it is
     * dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void showToast(String text) {
        // Null or whitespace-only text is ignored, so no empty toast appears. The resource-id
        // overload below has no such check.
        if (text != null && !text.trim().equals("")) CustomToast.Instance.showDefaultToast(text);
    }

    public void showToast(int strResId) {
        CustomToast.Instance.showDefaultToast(strResId);
    }

    /**
     * 支付密码验证成功回调接口
     */
    public interface OnPayFinishedListener {
        public void onPayFinished(String payPassword);
    }

    public double getPayNumber() {
        return payNumber;
    }

    /**
     * Changes only the stored amount; the label already on screen keeps the value formatted in the
     * constructor.
     */
    public void setPayNumber(double payNumber) {
        this.payNumber = payNumber;
    }
}

/*
 * Inflates a twelve-button keypad and collects tapped digits into a StringBuffer of at most six
 * characters. Each digit tap appends to the buffer and reports it through InputPwd. The Del button
 * empties the whole buffer through ClearPwd, and the Ok button drops the last digit through
 * DeletePwd. Callbacks fire only when the buffer actually changes. Because the listener field
 * starts null, setNumKeyPadClickListener must be called before the first tap.
 */
package com.garnora.android.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garnora.android.client.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 数字键盘控件
 */
@NBSInstrumented
public class NumKeyPad extends LinearLayout implements View.OnClickListener {

    private NumKeyPadClickListener numKeyPadClickListener = null;
    /**
     * Holds the digits entered so far; it is created in getView and passed by reference, not
     * copied, to the listener on every callback.
     */
    private StringBuffer sbPwdNum;
    /**
     * Taps beyond this count are ignored silently, with no callback.
     */
    private int maxLength = 6;//最大可输入的密码长度
    /**
     * Root of the inflated keypad layout; this, not the NumKeyPad itself, is the View passed as
     * keyPad to every callback.
     */
    private View mView;

    public NumKeyPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        getView(context);
    }

    public NumKeyPad(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getView(context);
    }

    public NumKeyPad(Context context) {
        super(context);
        getView(context);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Button ids map to actions here: the Del id clears every digit and the Ok id removes only
        // the last one.
        switch (view.getId()) {
            case R.id.keypadBtnOne:
                InputNumber(1);
                break;
            case R.id.keypadBtnTwo:
                InputNumber(2);
                break;
            case R.id.keypadBtnThree:
                InputNumber(3);
                break;
            case R.id.keypadBtnFore:
                InputNumber(4);
                break;
            case R.id.keypadBtnFive:
                InputNumber(5);
                break;
            case R.id.keypadBtnSix:
                InputNumber(6);
                break;
            case R.id.keypadBtnSeven:
                InputNumber(7);
                break;
            case R.id.keypadBtnEight:
                InputNumber(8);
                break;
            case R.id.keypadBtnNine:
                InputNumber(9);
                break;
            case R.id.keypadBtnDel:
                ClearNumber();
                break;
            case R.id.keypadBtnZero:
                InputNumber(0);
                break;
            case R.id.keypadBtnOk:
                DelNumber();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void InputNumber(int num) {
        // With maxLength 6, a seventh tap after 123456 leaves the buffer unchanged and InputPwd is
        // not called.
        if (sbPwdNum.length() < maxLength) {
            sbPwdNum.append(num);
            numKeyPadClickListener.InputPwd(mView,sbPwdNum);
        }
    }

    private void ClearNumber() {
        // Clearing an already empty buffer returns without calling ClearPwd.
        if (sbPwdNum.length() > 0) {
            sbPwdNum.delete(0, sbPwdNum.length());
            numKeyPadClickListener.ClearPwd(mView,sbPwdNum);
        }
    }

    private void DelNumber() {
        if (sbPwdNum.length() > 0) {
            // Removes one character from the end, so 1234 becomes 123, and then reports the result
            // through DeletePwd.
            sbPwdNum.deleteCharAt(sbPwdNum.length() - 1);
            numKeyPadClickListener.DeletePwd(mView,sbPwdNum);
        }
    }

    /**
     * Resets input by clearing the buffer, which notifies ClearPwd only if digits were present.
     */
    public void formatNumber() {
        ClearNumber();
    }

    /**
     * Called from every constructor, so the buffer and the button listeners exist however the view
     * is created.
     */
    private void getView(Context mContext) {
        sbPwdNum = new StringBuffer();
        // The layout is inflated with a null parent, so MATCH_PARENT params are set explicitly
        // before it is added to this LinearLayout.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_view_kaypad, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mView.setLayoutParams(params);
        addView(mView);

        Button keypadBtnOne = (Button) mView.findViewById(R.id.keypadBtnOne);
        Button keypadBtnTwo = (Button) mView.findViewById(R.id.keypadBtnTwo);
        Button keypadBtnThree = (Button) mView.findViewById(R.id.keypadBtnThree);
        Button keypadBtnFore = (Button) mView.findViewById(R.id.keypadBtnFore);
        Button keypadBtnFive = (Button) mView.findViewById(R.id.keypadBtnFive);
        Button keypadBtnSix = (Button) mView.findViewById(R.id.keypadBtnSix);
        Button keypadBtnSeven = (Button) mView.findViewById(R.id.keypadBtnSeven);
        Button keypadBtnEight = (Button) mView.findViewById(R.id.keypadBtnEight);
        Button keypadBtnNine = (Button) mView.findViewById(R.id.keypadBtnNine);
        Button keypadBtnZero = (Button) mView.findViewById(R.id.keypadBtnZero);
        Button keypadBtnDel = (Button) mView.findViewById(R.id.keypadBtnDel);
        Button keypadBtnOk = (Button) mView.findViewById(R.id.keypadBtnOk);

        // All twelve buttons route to this view's onClick, which dispatches on the view id.
        keypadBtnOne.setOnClickListener(this);
        keypadBtnTwo.setOnClickListener(this);
        keypadBtnThree.setOnClickListener(this);
        keypadBtnFore.setOnClickListener(this);
        keypadBtnFive.setOnClickListener(this);
        keypadBtnSix.setOnClickListener(this);
        keypadBtnSeven.setOnClickListener(this);
        keypadBtnEight.setOnClickListener(this);
        keypadBtnNine.setOnClickListener(this);
        keypadBtnZero.setOnClickListener(this);
        keypadBtnDel.setOnClickListener(this);
        keypadBtnOk.setOnClickListener(this);
    }

    /**
     * 键盘输入回调
     */
    public interface NumKeyPadClickListener {
        /**
         * pwd is the keypad's live buffer, so its contents change on later taps unless the
         * listener copies it.
         */
        void InputPwd(View keyPad, StringBuffer pwd);
        void ClearPwd(View keyPad, StringBuffer pwd);
        void DeletePwd(View keyPad, StringBuffer pwd);
    }
    /**
     * 添加点击事件
     */
    public void setNumKeyPadClickListener(NumKeyPadClickListener listener) {
        // Replaces any earlier listener; only one is kept at a time.
        this.numKeyPadClickListener = listener;
    }


}

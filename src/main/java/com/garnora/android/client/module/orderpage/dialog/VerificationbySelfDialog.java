/*
 * Shows a cancelable two-button confirmation dialog and reports the choice through an IclickView
 * callback. The constructor lets a back press or an outside touch dismiss it. inflateMainView
 * fixes the container width, inflates the layout into the container and wires the buttons. The
 * sure button calls clickUse and the cancel button calls clickUnuse; the listeners do nothing
 * else, so closing the dialog or acting on the choice is left to the callback.
 */
package com.garnora.android.client.module.orderpage.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.dialog.BaseAlertDialog;
import com.garnora.sdk.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class VerificationbySelfDialog extends BaseAlertDialog {
    private View rootView;
    private IclickView iclickView;
    private TextView cancelTv;
    private TextView sureTv;

    /**
     * Construct Dialog
     *
     * @param context   Context
     */
    public VerificationbySelfDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    /**
     * The width is set on the container before inflation. initData must run after rootView is
     * assigned because it finds the buttons through it. Inflating with a non-null parent attaches
     * the layout and returns that parent, so rootView is the container itself.
     */
    @Override
    protected View inflateMainView(ViewGroup contentView, LayoutInflater layoutInflater) {
        initContentView(contentView);
        rootView = layoutInflater.inflate(R.layout.dialog_verfication_byself, contentView);
        initData();
        return rootView;

    }

    private void initContentView(ViewGroup contentView) {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = DisplayUtils.dip2px(300);
        contentView.setLayoutParams(layoutParams);
    }

    private void initData(){
        cancelTv = rootView.findViewById(R.id.cancel_tv);
        sureTv = rootView.findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The callback is read when the button is tapped, not when it is wired, so
                // setIclickView must have been called before the user taps.
                iclickView.clickUse();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                iclickView.clickUnuse();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setIclickView(IclickView iclickView) {
        this.iclickView = iclickView;
    }

    public interface IclickView {
        void clickUse();
        void clickUnuse();
    }
}

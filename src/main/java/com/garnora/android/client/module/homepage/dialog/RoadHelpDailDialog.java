/*
 * Shows a dialog with two call rows, one for the store number passed in and one for a fixed
 * customer-service number, plus a close icon. inflateMainView first narrows the container, then
 * inflates the layout into it, and initData fills the labels and wires the clicks. Every row tap
 * dismisses the dialog with its animation before it acts.
 */
package com.garnora.android.client.module.homepage.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.dialog.BaseAlertDialog;
import com.garnora.android.client.common.AppToast;
import com.garnora.sdk.utils.DailUtil;
import com.garnora.sdk.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RoadHelpDailDialog extends BaseAlertDialog {

    private Context mContext;

    private LinearLayout storeLayout;
    private LinearLayout customeLayout;
    private TextView storeTv;
    private TextView customeTv;
    private ImageView closeIv;
    /**
     * May be null or empty; TextUtils.isEmpty treats both alike, both for the label and for the
     * click check.
     */
    private String storePhone;

    public RoadHelpDailDialog(Context context, String storePhone) {
        super(context);
        mContext = context;
        this.storePhone = storePhone;
        // A tap outside and the back key both close it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected View inflateMainView(ViewGroup mainLayout, LayoutInflater mInflater) {
        // Width is set before inflating so the layout is measured inside a 300 dp wide container.
        initContentView(mainLayout);
        // With a non-null root, inflate attaches the layout to mainLayout and returns mainLayout
        // itself, so initData searches inside it.
        View view = mInflater.inflate(R.layout.dialog_dail, mainLayout);
        initData(view);
        return view;
    }

    private void initContentView(ViewGroup mainLayout) {
        ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
        // dip2px turns 300 dp into pixels for the current screen density; this relies on
        // mainLayout already having layout params.
        layoutParams.width = DisplayUtils.dip2px(300);
        mainLayout.setLayoutParams(layoutParams);
    }
    private void initData(View view) {
        storeLayout = (LinearLayout) view.findViewById(R.id.store_dail_layout);
        customeLayout = (LinearLayout) view.findViewById(R.id.custom_dail_layout);
        storeTv = (TextView) view.findViewById(R.id.store_dail_tv);
        // Only the label shows the placeholder, so an empty number still hits the toast below
        storeTv.setText("门店    " + (TextUtils.isEmpty(storePhone) ? "暂无号码" : storePhone));
        customeTv = (TextView) view.findViewById(R.id.custom_dail_tv);
        customeTv.setText("客服    4000000000");
        closeIv = (ImageView) view.findViewById(R.id.ivClose);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismissWithAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        storeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismissWithAnimation();
                // Dismissal runs first, so the dialog closes even when only the toast is shown.
                if (TextUtils.isEmpty(storePhone)) {
                    AppToast.toastMsg("暂无号码,无法拨打电话");
                } else {
                    DailUtil.dail(mContext, storePhone);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        customeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismissWithAnimation();
                // No empty check here, since the number is a constant.
                DailUtil.dail(mContext, "4000000000");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}

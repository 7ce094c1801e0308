/*
 * Asks the user to confirm using a package service, showing the service and store names and
 * offering use and do-not-use buttons. The constructor keeps both names; inflateMainView fixes the
 * container at 300dp, inflates the layout into it, then initData wires the buttons and fills the
 * text. Each button only forwards to the IclickView set through setIclickView, so closing the
 * dialog is left to that listener.
 */
package com.garnora.android.client.module.userpage.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.dialog.BaseAlertDialog;
import com.garnora.sdk.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MallVerificationDialog extends BaseAlertDialog {
    private TextView serviceContentTv;
    private TextView useTv;
    private TextView noUseTv;
    private String commodityDetailName;
    private String storeName;
    private View rootView;
    private IclickView iclickView;

    public MallVerificationDialog(Context context, String commodityDetailName, String storeName) {
        super(context);
        this.commodityDetailName = commodityDetailName;
        this.storeName = storeName;
        //点击外部后取消
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected View inflateMainView(ViewGroup contentView, LayoutInflater inflater) {
        initContentView(contentView);
        // Inflating with a parent attaches the layout and returns the parent itself, so rootView
        // is the container and initData finds the views inside it.
        rootView = inflater.inflate(R.layout.dialog_mall_verfication, contentView);
        initData();
        return rootView;
    }

    private void initContentView(ViewGroup contentView) {
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        //固定宽度300dp,device independent pixels,是一种与屏幕密度无关的像素单位;
        //1dip=(dpi/160)px, dpi代表device pixels per inch，指每英寸多少个像素。
        lp.width = DisplayUtils.dip2px(300f);
        contentView.setLayoutParams(lp);

    }

    private void initData() {
        serviceContentTv = rootView.findViewById(R.id.service_content_tv);
        useTv = rootView.findViewById(R.id.use_tv);
        useTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // setIclickView must be called before the dialog is shown, since neither button
                // checks for a listener.
                iclickView.clickUse();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        noUseTv = rootView.findViewById(R.id.non_use_tv);
        noUseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                iclickView.clickUnuse();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // With an empty or null service name the layout's own text stays. Example: "Wash" and
        // "North Store" give two lines, 套餐服务:Wash then 使用门店:North Store.
        if (!TextUtils.isEmpty(commodityDetailName)) {
            serviceContentTv.setText("套餐服务:" + commodityDetailName + "\n使用门店:" + storeName);
        }
    }

    public interface IclickView {
        void clickUse();
        void clickUnuse();
    }

    public void setIclickView(IclickView iclickView) {
        this.iclickView = iclickView;
    }
}

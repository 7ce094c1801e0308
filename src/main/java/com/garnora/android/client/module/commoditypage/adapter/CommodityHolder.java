/*
 * Binds one commodity in a grid cell: image, name, current price and a struck-through old price.
 * The lemon BaseViewHolder drives it, calling onInitializeView to look up views and setData for
 * each commodity. A tap opens the commodity detail page. Before navigating, a missing shelfId is
 * filled in from the shared static that the category adapters set.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CommodityHolder extends BaseViewHolder<CommodityBean> {

    private SimpleDraweeView ivImage;
    private TextView tvTitle;
    private RelativeLayout rootView;
    private TextView tvPrice;
    private TextView tvOldPrice;

    public CommodityHolder(ViewGroup parent) {
        // The base holder inflates the grid-cell layout into the parent.
        super(parent, R.layout.item_commodity_type_grid);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        ivImage = itemView.findViewById(R.id.ivImage);
        tvTitle = itemView.findViewById(R.id.flag_tv);
        tvPrice = itemView.findViewById(R.id.tvPrice);
        tvOldPrice = itemView.findViewById(R.id.tvOldPrice);
        rootView = itemView.findViewById(R.id.rlRootView);

        //在原价格式加上删除线
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Each cell is set to half the display width, for example 540 px on a screen 1080 px wide.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = DisplayUtils.getDisplayWidthPixels() / 2;
        rootView.setLayoutParams(layoutParams);

    }

    @Override
    public void setData(final CommodityBean bean) {

        // An empty name hides the cell, but the click listener below is still attached; for such a
        // bean it only makes the trace calls.
        if (TextUtils.isEmpty(bean.name)) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            FrescoImageLoader.displayImage(bean.pictureUrl, ivImage);
            tvTitle.setText(bean.name);
            // price must parse as a number, because Double.valueOf throws on null or non-numeric
            // text; amount is optional and counts as 0 when empty.
            double price = Double.valueOf(bean.price);
            double oldPrice = 0;
            if (!TextUtils.isEmpty(bean.amount)) {
                oldPrice = Double.valueOf(bean.amount);
            }

            tvPrice.setText("¥" + price);
            // The old price is shown only when it exceeds the current price: price "9.9" with
            // amount "12" shows ¥9.9 and a struck ¥12.0, since doubles print with a decimal part;
            // an equal, lower or missing amount clears the field.
            if (oldPrice > price) {
                tvOldPrice.setText("¥" + oldPrice);
            } else {
                tvOldPrice.setText("");
            }
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ActivityTransferData activityTransferData = new ActivityTransferData();
                // An empty shelfId is filled from the shared static set by the category and list
                // adapters, which changes the bean itself.
                if (TextUtils.isEmpty(bean.shelfId)) {
                    bean.shelfId = GenAndApplication.sCommoditySelfId;
                }
                activityTransferData.mCommodityBean = bean;
                if (TextUtils.isEmpty(bean.name)) {
                    NBSEventTraceEngine.onClickEventExit();
                } else {
                    // Navigation uses the application context rather than the view's.
                    ActivityNavigationManager.getInstance().goActivity(GenAndApplication.context, CommodityDetailsActivity.class, activityTransferData);
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });
    }
}

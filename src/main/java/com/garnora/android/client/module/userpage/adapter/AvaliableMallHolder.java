/*
 * Binds one store to a list row and opens a confirmation dialog from the row's service button.
 * setData fills in the name, address, score and distance, and toggles the coupon and activity
 * badges. It also shows up to four tag images from the store's picture list and loads the shop
 * icon. Confirming the dialog posts a VerfifyQrCodeEvent that carries the store through RxBus. The
 * holder keeps only the context and commodity detail name passed in by its adapter.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.userpage.dialog.MallVerificationDialog;
import com.garnora.android.client.module.userpage.event.VerfifyQrCodeEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.orhanobut.logger.Logger;

import java.util.List;

public class AvaliableMallHolder extends BaseViewHolder<StoresBean> {
    private TextView tvShopName, tvActivity, tvCoupon, tvScored, tvShopAddress, tvDistance;
    private SimpleDraweeView dvShopIcon , dvWashTag, dvMaintainTag , dvBeautyTag , dvRepairTag ;
    private Context mActivity;
    private TextView service_now_tv;
    private String commodityDetailName;

    /**
     * Inflates item_avaliable_mall. The view fields that setData writes to are filled in
     * onInitializeView.
     */
    public AvaliableMallHolder(ViewGroup parent, Context activity, String commodityDetailName) {
        super(parent, R.layout.item_avaliable_mall);
        this.mActivity = activity;
        this.commodityDetailName = commodityDetailName;
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tvShopName = (TextView) findViewById(R.id.tvShopName);
        tvActivity = (TextView) findViewById(R.id.tvActivity);
        tvCoupon = (TextView) findViewById(R.id.tvCoupon);
        dvShopIcon = (SimpleDraweeView) findViewById(R.id.dvShopIcon);
        tvScored = (TextView) findViewById(R.id.tvScored);
        tvShopAddress = (TextView) findViewById(R.id.tvShopAddress);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        dvWashTag = (SimpleDraweeView) findViewById(R.id.dvWashTag);
        dvMaintainTag = (SimpleDraweeView) findViewById(R.id.dvMaintainTag);
        dvBeautyTag = (SimpleDraweeView) findViewById(R.id.dvBeautyTag);
        dvRepairTag = (SimpleDraweeView) findViewById(R.id.dvRepairTag);
        service_now_tv = (TextView) findViewById(R.id.service_now_tv);
    }

    @Override
    public void setData(final StoresBean storesBean) {
        super.setData(storesBean);
        tvShopName.setText(storesBean.name);
        tvShopAddress.setText(storesBean.address);
        // The score is shown with a 分 suffix; for example, a score of 4.5 becomes "4.5分".
        tvScored.setText(storesBean.score+"分");
        tvDistance.setText(storesBean.distance);
        // Badges show only for the exact string "1". Any other value, including null, hides them,
        // so a recycled row never keeps a badge from its previous store.
        if ("1".equals(storesBean.coupon)){
            tvCoupon.setVisibility(View.VISIBLE);
        }else {
            tvCoupon.setVisibility(View.GONE);
        }
        if ("1".equals(storesBean.activity)){
            tvActivity.setVisibility(View.VISIBLE);
        }else {
            tvActivity.setVisibility(View.GONE);
        }
        // Tag images fill the four slots in the order wash, maintain, beauty, repair. A list of
        // two shows the first two and hides the rest, and a list of six shows only its first four.
        List <String> picUrlList = storesBean.getCommodityPictureUrl() ;
        // A null list is treated like an empty one, so all four slots are hidden.
        if(picUrlList==null){
            dvWashTag.setVisibility(View.GONE);
            dvMaintainTag.setVisibility(View.GONE);
            dvBeautyTag.setVisibility(View.GONE);
            dvRepairTag.setVisibility(View.GONE);
        }else {
            if (picUrlList.size() == 0) {
                dvWashTag.setVisibility(View.GONE);
                dvMaintainTag.setVisibility(View.GONE);
                dvBeautyTag.setVisibility(View.GONE);
                dvRepairTag.setVisibility(View.GONE);
            } else if (picUrlList.size() == 1) {
                dvWashTag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImage(picUrlList.get(0), dvWashTag);
                dvMaintainTag.setVisibility(View.GONE);
                dvBeautyTag.setVisibility(View.GONE);
                dvRepairTag.setVisibility(View.GONE);
            } else if (picUrlList.size() == 2) {
                dvWashTag.setVisibility(View.VISIBLE);
                dvMaintainTag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImage(picUrlList.get(0), dvWashTag);
                FrescoImageLoader.displayImage(picUrlList.get(1), dvMaintainTag);
                dvBeautyTag.setVisibility(View.GONE);
                dvRepairTag.setVisibility(View.GONE);
            } else if (picUrlList.size() == 3) {
                dvWashTag.setVisibility(View.VISIBLE);
                dvMaintainTag.setVisibility(View.VISIBLE);
                dvBeautyTag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImage(picUrlList.get(0), dvWashTag);
                FrescoImageLoader.displayImage(picUrlList.get(1), dvMaintainTag);
                FrescoImageLoader.displayImage(picUrlList.get(2), dvBeautyTag);
                dvRepairTag.setVisibility(View.GONE);
            } else {
                dvWashTag.setVisibility(View.VISIBLE);
                dvMaintainTag.setVisibility(View.VISIBLE);
                dvBeautyTag.setVisibility(View.VISIBLE);
                dvRepairTag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImage(picUrlList.get(0), dvWashTag);
                FrescoImageLoader.displayImage(picUrlList.get(1), dvMaintainTag);
                FrescoImageLoader.displayImage(picUrlList.get(2), dvBeautyTag);
                FrescoImageLoader.displayImage(picUrlList.get(3), dvRepairTag);
            }
        }

        // The icon's tag remembers the last URL loaded into it. An empty pictureUrl leaves the
        // icon as it was.
        String shopIconUrl = storesBean.pictureUrl;
        if (!TextUtils.isEmpty(shopIconUrl)) {
            String datatag = (String) dvShopIcon.getTag();
            // A new or different URL is loaded and stored in the tag. The matching case reloads
            // the stored URL, which is the same string.
            if (datatag == null || TextUtils.isEmpty(datatag) || !shopIconUrl.equals(datatag)) {
                FrescoImageLoader.displayImage(shopIconUrl, dvShopIcon);
                dvShopIcon.setTag(shopIconUrl);
            } else {
                FrescoImageLoader.displayImage(datatag, dvShopIcon);
            }
        }

        // The listener is set on every bind and replaces the earlier one, so a click uses the
        // store most recently bound to this row.
        service_now_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog gets the adapter-wide commodity detail name together with this
                // store's name.
                final MallVerificationDialog mallVerificationDialog = new MallVerificationDialog(mActivity ,commodityDetailName, storesBean.name) ;
                mallVerificationDialog.show();
                // The callback is attached after show(). Both choices dismiss the dialog with its
                // animation.
                mallVerificationDialog.setIclickView(new MallVerificationDialog.IclickView() {
                    @Override
                    public void clickUse() {
                        mallVerificationDialog.dismissWithAnimation();
                        //直接立即使用
                        VerfifyQrCodeEvent event = new VerfifyQrCodeEvent() ;
                        event.storesBean = storesBean ;
                        Logger.e("发送核销消息");
                        // Only the confirm path posts the event, carrying the bound store, on code
                        // 3026.
                        RxBus.getInstance().post(3026 , event) ;


                    }

                    @Override
                    public void clickUnuse() {
                        // Cancel just closes the dialog; nothing is posted.
                        mallVerificationDialog.dismissWithAnimation();
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }
}

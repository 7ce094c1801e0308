/*
 * Fills one store row per StoresBean: name, address, score with a 分 suffix, distance, coupon and
 * activity badges, up to four tag images and the shop icon. It also makes the row open the mall
 * detail screen with that bean. Badge and tag visibility is set on every bind, so a recycled row
 * drops the previous store's state, and the shop icon's tag remembers the last URL loaded into it.
 */
package com.garnora.android.client.module.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.CommonAdapter;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.ViewHolder;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.mallpage.activity.MallDetailsActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class SearchMallAdapter extends CommonAdapter<StoresBean> {
    private Context mContext;
    private List<StoresBean> data;

    public SearchMallAdapter(Context context, List<StoresBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.data = mDatas;
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final StoresBean storesBean) {
        // The listener is replaced on each bind and captures this store, so a recycled row opens
        // the store it now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ActivityTransferData transferData = new ActivityTransferData();
                transferData.mStoresBean = storesBean;
                // Unlike the goods adapters, this navigation passes the adapter's context.
                ActivityNavigationManager.getInstance().goActivity(mContext, MallDetailsActivity.class, transferData);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        TextView tvShopName = (TextView) holder.getView(R.id.tvShopName);
        tvShopName.setText(storesBean.name);
        TextView tvShopAddress = (TextView) holder.getView(R.id.tvShopAddress);
        tvShopAddress.setText(storesBean.address);
        TextView tvScored = (TextView) holder.getView(R.id.tvScored);
        // For example, a score of 4.5 shows as "4.5分".
        tvScored.setText(storesBean.score + "分");
        TextView tvDistance = (TextView) holder.getView(R.id.tvDistance);
        tvDistance.setText(storesBean.distance);

        TextView tvCoupon = (TextView) holder.getView(R.id.tvCoupon);//是否有优惠券，1为有
        // The constant is compared first, so a null coupon hides the badge rather than throwing,
        // and any value other than "1" hides it.
        if ("1".equals(storesBean.coupon)) {
            tvCoupon.setVisibility(View.VISIBLE);
        } else {
            tvCoupon.setVisibility(View.GONE);
        }
        TextView tvActivity = (TextView) holder.getView(R.id.tvActivity);//是否有活动，1为有
        if ("1".equals(storesBean.activity)) {
            tvActivity.setVisibility(View.VISIBLE);
        } else {
            tvActivity.setVisibility(View.GONE);
        }

        SimpleDraweeView dvWashTag = (SimpleDraweeView) holder.getView(R.id.dvWashTag);
        SimpleDraweeView dvMaintainTag = (SimpleDraweeView) holder.getView(R.id.dvMaintainTag);
        SimpleDraweeView dvBeautyTag = (SimpleDraweeView) holder.getView(R.id.dvBeautyTag);
        SimpleDraweeView dvRepairTag = (SimpleDraweeView) holder.getView(R.id.dvRepairTag);

        SimpleDraweeView dvShopIcon = (SimpleDraweeView) holder.getView(R.id.dvShopIcon);

        // Tag images fill the four slots in order (wash, maintain, beauty, repair) and the rest
        // are hidden; null and empty lists hide all four. For example, three URLs show the first
        // three slots and hide repair, and six URLs show four and drop the last two.
        List<String> commodityPictureUrl = storesBean.getCommodityPictureUrl();
        if (commodityPictureUrl == null) {
            dvWashTag.setVisibility(View.GONE);
            dvMaintainTag.setVisibility(View.GONE);
            dvBeautyTag.setVisibility(View.GONE);
            dvRepairTag.setVisibility(View.GONE);
        } else {
            if (commodityPictureUrl.size() == 0) {
                dvWashTag.setVisibility(View.GONE);
                dvMaintainTag.setVisibility(View.GONE);
                dvBeautyTag.setVisibility(View.GONE);
                dvRepairTag.setVisibility(View.GONE);
            } else if (commodityPictureUrl.size() == 1) {
                dvWashTag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);

                dvMaintainTag.setVisibility(View.GONE);
                dvBeautyTag.setVisibility(View.GONE);
                dvRepairTag.setVisibility(View.GONE);
            } else if (commodityPictureUrl.size() == 2) {
                dvWashTag.setVisibility(View.VISIBLE);
                dvMaintainTag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(1), dvMaintainTag);

                dvBeautyTag.setVisibility(View.GONE);
                dvRepairTag.setVisibility(View.GONE);
            } else if (commodityPictureUrl.size() == 3) {
                dvWashTag.setVisibility(View.VISIBLE);
                dvMaintainTag.setVisibility(View.VISIBLE);
                dvBeautyTag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(1), dvMaintainTag);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(2), dvBeautyTag);

                dvRepairTag.setVisibility(View.GONE);
            } else {
                dvWashTag.setVisibility(View.VISIBLE);
                dvMaintainTag.setVisibility(View.VISIBLE);
                dvBeautyTag.setVisibility(View.VISIBLE);
                dvRepairTag.setVisibility(View.VISIBLE);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(1), dvMaintainTag);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(2), dvBeautyTag);
                FrescoImageLoader.displayImage(commodityPictureUrl.get(3), dvRepairTag);
            }
        }

        // With a null or empty URL nothing is loaded or tagged, and the icon keeps whatever it
        // showed before.
        String url = storesBean.pictureUrl;
        if (!TextUtils.isEmpty(url)) {
            // The tag must be a String or null or this cast throws; it holds the URL last loaded
            // into this icon.
            String tag = (String) dvShopIcon.getTag();
            // Loads and records the URL when there is no tag or the tag differs; for example, tag
            // "a" and url "b" load "b" and set the tag to "b".
            if (tag == null || TextUtils.isEmpty(tag) || !url.equals(tag)) {
                FrescoImageLoader.displayImage(url, dvShopIcon);
                dvShopIcon.setTag(url);
            } else {
                // Here the tag equals url, so the same URL is loaded again and the tag stays
                // unchanged.
                FrescoImageLoader.displayImage(tag, dvShopIcon);
            }
        }
    }
}

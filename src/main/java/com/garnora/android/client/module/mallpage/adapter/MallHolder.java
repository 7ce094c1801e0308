/*
 * View holder for one store row in the mall list. setData fills name, address, score, distance,
 * coupon and activity badges, up to four service tag icons and up to two inline activity rows,
 * reusing MallActivityAdapter to build those rows; extra activities collapse into a link. Both the
 * link and a tap on the row open MallDetailsActivity with the store in ActivityTransferData. Views
 * are looked up in onInitializeView, which must run before setData uses them.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.mallpage.activity.MallDetailsActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MallHolder extends BaseViewHolder<StoresBean> {

    private TextView tvShopName;
    private TextView tvActivity;
    private TextView tvCoupon;
    private SimpleDraweeView dvShopIcon;
    private TextView tvScored;
    private TextView tvShopAddress;
    private TextView tvDistance;
    private SimpleDraweeView dvWashTag;
    private SimpleDraweeView dvMaintainTag;
    private SimpleDraweeView dvBeautyTag;
    private SimpleDraweeView dvRepairTag;
    private LinearLayout activityLayout;
    private TextView tvChildMore;

    public MallHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_mall_list_all);
    }

    @Override
    public void setData(final StoresBean storesBean) {
        super.setData(storesBean);
        tvShopName.setText(storesBean.name);
        tvShopAddress.setText(storesBean.address);
        tvScored.setText(storesBean.score +"分");
        tvDistance.setText(storesBean.distance);
        // Only the exact string "1" shows a badge; any other value, including null, hides it, and
        // the activity badge follows the same rule.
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
        // The four tag icons are filled in order from the list's first four URLs and each unused
        // slot is hidden; null and empty lists hide all four.
        List<String> commodityPictureUrl = storesBean.getCommodityPictureUrl();
        if (commodityPictureUrl == null){
            dvWashTag.setVisibility(View.GONE);
            dvMaintainTag.setVisibility(View.GONE);
            dvBeautyTag.setVisibility(View.GONE);
            dvRepairTag.setVisibility(View.GONE);
        } else if (commodityPictureUrl.size() == 0){
            dvWashTag.setVisibility(View.GONE);
            dvMaintainTag.setVisibility(View.GONE);
            dvBeautyTag.setVisibility(View.GONE);
            dvRepairTag.setVisibility(View.GONE);
        } else if (commodityPictureUrl.size() == 1){
            dvWashTag.setVisibility(View.VISIBLE);
            FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
            dvMaintainTag.setVisibility(View.GONE);
            dvBeautyTag.setVisibility(View.GONE);
            dvRepairTag.setVisibility(View.GONE);
        } else if (commodityPictureUrl.size() == 2){
            dvWashTag.setVisibility(View.VISIBLE);
            dvMaintainTag.setVisibility(View.VISIBLE);
            FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
            FrescoImageLoader.displayImage(commodityPictureUrl.get(1), dvMaintainTag);
            dvBeautyTag.setVisibility(View.GONE);
            dvRepairTag.setVisibility(View.GONE);
        } else if (commodityPictureUrl.size() == 3){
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
        FrescoImageLoader.displayImage(storesBean.pictureUrl, dvShopIcon);
        List<ShopServiceListBean> activityBeen = storesBean.getCommodityActivitys();
        // At most two activities are drawn inline; the rest are counted on the more link.
        if (activityBeen != null && activityBeen.size() > 0){
            int visableCount;
            if (activityBeen.size() > 2){
                visableCount = 2;
                tvChildMore.setVisibility(View.VISIBLE);
                // Example: five activities draw rows 0 and 1 and the link reports 3 others.
                int count = activityBeen.size() - 2;
                tvChildMore.setText("显示其他" + count +"个活动");
                // The link opens the store's detail screen; unlike a row tap it does not update
                // GenAndApplication.sStoresBean.
                tvChildMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ActivityTransferData data = new ActivityTransferData();
                        data.mStoresBean = storesBean;
                        ActivityNavigationManager.getInstance().goActivity(
                            MallDetailsActivity.class, data);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                visableCount = activityBeen.size();
                tvChildMore.setVisibility(View.GONE);
            }
            // Holders are recycled, so rows from the previous store are removed before new ones
            // are added.
            activityLayout.removeAllViews();
            // The adapter gets the application context, so its pay clicks start screens from that
            // context; it is given the full list but only asked for the first visableCount rows.
            MallActivityAdapter mallActivityAdapter = new MallActivityAdapter(GenAndApplication.context,storesBean,
                activityBeen, R.layout.item_mall_list_child);
            for (int i = 0; i < visableCount; i ++){
                // Passing null as the recycled view follows the Adapter contract for requesting a
                // new row view.
                View view = mallActivityAdapter.getView(i, null, activityLayout);
                activityLayout.addView(view);
            }
        } else {
            // With no activities the layout is still cleared so a recycled holder shows none.
            activityLayout.removeAllViews();
            tvChildMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        // Every field used by setData is assigned here, from views in item_mall_list_all.
        tvShopName = findViewById(R.id.tvShopName);
        tvActivity = findViewById(R.id.tvActivity);
        tvCoupon = findViewById(R.id.tvCoupon);
        dvShopIcon = findViewById(R.id.dvShopIcon);
        tvScored = findViewById(R.id.tvScored);
        tvShopAddress = findViewById(R.id.tvShopAddress);
        tvDistance = findViewById(R.id.tvDistance);
        dvWashTag = findViewById(R.id.dvWashTag);
        dvMaintainTag = findViewById(R.id.dvMaintainTag);
        dvBeautyTag = findViewById(R.id.dvBeautyTag);
        dvRepairTag = findViewById(R.id.dvRepairTag);
        activityLayout = findViewById(R.id.activity_layout);
        tvChildMore = findViewById(R.id.tvChildMore);
    }

    @Override
    public void onItemViewClick(StoresBean storesBean) {
        super.onItemViewClick(storesBean);
        ActivityTransferData data = new ActivityTransferData();
        data.mStoresBean = storesBean;
        // The tapped store is also kept in the application-wide sStoresBean before the detail
        // screen opens.
        GenAndApplication.sStoresBean = storesBean;
        ActivityNavigationManager.getInstance().goActivity(
            MallDetailsActivity.class, data);
    }
}

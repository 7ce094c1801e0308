/*
 * Binds one store row: its name, address, score, distance, coupon and activity badges, up to four
 * tag images, the shop picture and up to two service rows. It also wires taps for map navigation,
 * a dial dialog and the store details page. onInitializeView looks up the child views once.
 * setData, run for each bound store, fills them and replaces the listeners so they act on the
 * store now shown. Tapping the row or the "more" label opens MallDetailsActivity through the
 * navigation manager, with the store packed in an ActivityTransferData.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.homepage.dialog.RoadHelpDailDialog;
import com.garnora.android.client.module.mallpage.activity.MallDetailsActivity;
import com.garnora.android.client.module.mallpage.adapter.RoadHelpActivityAdapter;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.DisplayUtils;
import com.garnora.sdk.utils.MapUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class RoadHelpHolder extends BaseViewHolder<StoresBean> {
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
    private ImageView locationIv;
    private ImageView dailIv;


    /**
     * Hands the parent and the row layout to the base holder.
     */
    public RoadHelpHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_road_help);
    }
    @Override
    public void setData(final StoresBean storesBean) {
        super.setData(storesBean);
        tvShopName.setText(storesBean.name);
        tvShopAddress.setText(storesBean.address);
        // The score is shown with a fixed suffix appended.
        tvScored.setText(storesBean.score + "分");
        tvDistance.setText(storesBean.distance);

        // Listeners are replaced on each bind. Each one closes over the final storesBean, so a
        // recycled row never navigates to or dials the store it showed before.
        locationIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                MapUtils.navigation(itemView.getContext(), storesBean.latitude, storesBean.longitude, 18, storesBean.address);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A new dialog is built on each tap, with the store's masterPhone.
                RoadHelpDailDialog roadHelpDailDialog = new RoadHelpDailDialog(itemView.getContext(), storesBean.masterPhone);
                roadHelpDailDialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only the exact string "1" shows the badge; null, empty or any other value hides it, and
        // calling equals on the literal avoids a null check.
        if ("1".equals(storesBean.coupon)) {
            tvCoupon.setVisibility(View.VISIBLE);
        } else {
            tvCoupon.setVisibility(View.GONE);
        }

        if ("1".equals(storesBean.activity)) {
            tvActivity.setVisibility(View.VISIBLE);
        } else {
            tvActivity.setVisibility(View.GONE);
        }
        // The four tag slots are filled in order from the URL list. A null or empty list hides all
        // four slots, a list of n (1 to 3) shows the first n, and four or more shows all four with
        // the first four URLs. With two URLs, the first goes to the wash slot and the second to
        // the maintain slot, while the beauty and repair slots are hidden.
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
                FrescoImageLoader.displayImage(commodityPictureUrl.get(1),
                        dvMaintainTag);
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

        String url = storesBean.pictureUrl;
        // A null or empty URL skips this block, leaving the picture and size the view already had.
        if (!TextUtils.isEmpty(url)) {
            // The view's tag holds the URL last shown in it. Either branch loads the current URL,
            // and the tag is rewritten only when that URL changed.
            String tag = (String) dvShopIcon.getTag();
            if (tag != null && !TextUtils.isEmpty(tag) && url.equals(tag)) {
                FrescoImageLoader.displayImage(tag, dvShopIcon);
            } else {
                FrescoImageLoader.displayImage(url, dvShopIcon);
                dvShopIcon.setTag(url);
            }
            ViewGroup.LayoutParams params = dvShopIcon.getLayoutParams();
            // Fixed at 100 by 60 dp, converted to pixels for the device density.
            params.width = DisplayUtils.dip2px(100);
            params.height = DisplayUtils.dip2px(60);
            dvShopIcon.setLayoutParams(params);
        }

        List<StoresBean.Service> activityBeen = storesBean.servicies;
        int visableCount = 0;
        // Shows at most two service rows. With five services, two rows are added and the label
        // reads a count of 3 (5 - 2); with one or two services, all are shown and the label is
        // hidden.
        if (activityBeen != null && activityBeen.size() > 0) {
            if (activityBeen.size() > 2) {
                visableCount = 2;
                tvChildMore.setVisibility(View.VISIBLE);

                // Used for the label text.
                final int lastCount = activityBeen.size() - 2;
                tvChildMore.setText("显示其他" + lastCount + "个活动");
                // Opens the same details page as a row tap, without setting the static store field
                // that onItemViewClick sets.
                tvChildMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        ActivityTransferData transferData = new ActivityTransferData();
                        transferData.mStoresBean = storesBean;
                        ActivityNavigationManager.getInstance().goActivity(MallDetailsActivity.class,transferData);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                visableCount = activityBeen.size();
                tvChildMore.setVisibility(View.GONE);
            }
            // Cleared before adding, so a reused row does not keep service views from an earlier
            // store.
            activityLayout.removeAllViews();
            // A fresh adapter is built on each bind only to produce row views. Passing null as
            // convertView asks it for a new view for each index rather than reusing one.
            RoadHelpActivityAdapter mallActivityAdapter = new RoadHelpActivityAdapter(GenAndApplication.context,storesBean, activityBeen, R.layout.item_mall_list_child);
            for (int i = 0; i < visableCount; i++) {
                View view = mallActivityAdapter.getView(i, null, activityLayout);
                activityLayout.addView(view);
            }
        } else {
            // For no services, removes old views and hides the label.
            activityLayout.removeAllViews();
            tvChildMore.setVisibility(View.GONE);
        }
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

        activityLayout = (LinearLayout) findViewById(R.id.activity_layout);
        tvChildMore = (TextView) findViewById(R.id.tvChildMore);

        locationIv = (ImageView) findViewById(R.id.locationTv);
        dailIv = (ImageView) findViewById(R.id.dailTv);
    }

    @Override
    public void onItemViewClick(StoresBean storesBean) {
        super.onItemViewClick(storesBean);
        // Unlike the more-label tap, the row tap also stores the store in a static field on the
        // application class before opening the details page.
        GenAndApplication.sStoresBean = storesBean;
        ActivityTransferData transferData = new ActivityTransferData();
        transferData.mStoresBean = storesBean;
        ActivityNavigationManager.getInstance().goActivity(MallDetailsActivity.class,transferData);
    }

}

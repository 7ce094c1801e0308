/*
 * Builds one view per service item of a package, showing its name, remaining uses, picture and
 * expiry or used-up state, with three tap targets. The available-mall button opens
 * AvaliableMallActivity with the item's location and commodity fields. The service button opens
 * OrderQrCodeActivity for this package item, and the content area opens PackageLogActivity.
 * MinePackageAdapter calls getView to stack these views into a package row, and every view gets
 * the same layout params with a top margin.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.CommonAdapter;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.ViewHolder;
import com.garnora.android.client.module.orderpage.activity.OrderQrCodeActivity;
import com.garnora.android.client.module.userpage.activity.AvaliableMallActivity;
import com.garnora.android.client.module.userpage.activity.PackageLogActivity;
import com.garnora.android.client.module.userpage.entity.PackageResponse;
import com.garnora.sdk.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * A content of Package
 */
public class PackageInnerAdapter extends CommonAdapter<PackageResponse.PackageItem> {
    private Context mContext;
    private List<PackageResponse.PackageItem> data;
    /**
     * A single params object is shared by every row this adapter returns. Its top margin,
     * DisplayUtils.dip2px(10), spaces the stacked rows apart.
     */
    private LinearLayout.LayoutParams layoutParams = null;

    public PackageInnerAdapter(Context mContext, List<PackageResponse.PackageItem> mDatas,
                               int itemLayoutId) {
        super(mContext, mDatas, itemLayoutId);
        this.mContext = mContext;
        this.data = mDatas;
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtils.dip2px(10);
    }

    @Override
    public void convert(ViewHolder helper, final PackageResponse.PackageItem item) {
        // A null item leaves the view as inflated.
        if (item != null) {

            // states
            final LinearLayout functionLayout = (LinearLayout) helper.getView(R.id.function_tv);
            final TextView endTimeTv = (TextView) helper.getView(R.id.end_time_tv);

            // name
            final TextView packageNameTv = (TextView) helper.getView(R.id.package_name_tv);
            packageNameTv.setText(item.commodityDetailName);

            // count
            final TextView countTv = (TextView) helper.getView(R.id.package_count_tv);
            // Total and usable counts share one line; for example, a count of 5 and a useCount of
            // 3 give "共5次  3次可用".
            countTv.setText("共" + item.count + "次  " + item.useCount + "次可用");
            FrescoImageLoader.displayImage(item.commodityPicUrl,
                    (SimpleDraweeView) helper.getView(R.id.package_iv));

            // can use packageLayout
            helper.getView(R.id.avaliable_mall_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, AvaliableMallActivity.class);
                    intent.putExtra("typeCode", item.typeCode);
                    intent.putExtra("content", item.content);
                    intent.putExtra("city", item.city);
                    intent.putExtra("district", item.district);
                    intent.putExtra("id", item.id);
                    intent.putExtra("commodityDetailName", item.commodityDetailName);
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // use packageLayout
            helper.getView(R.id.service_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, OrderQrCodeActivity.class);
                    intent.putExtra("packageId", item.packageId);
                    intent.putExtra("commodityBomId", item.commodityBomId);
                    intent.putExtra("isPackage", true);
                    intent.putExtra("from", 2);
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // set the views when the states change
            String packageStatus = item.packageStatus;
            if (packageStatus.equals("0")) {
                String endTime = item.overTime;
                if (!TextUtils.isEmpty(endTime)) {
                    countTv.setVisibility(View.VISIBLE);
                    endTimeTv.setText(endTime + "到期");
                    functionLayout.setVisibility(View.VISIBLE);
                }
            } else if (packageStatus.equals("1")) {
                endTimeTv.setText("已使用完");
                functionLayout.setVisibility(View.GONE);
            }

            // jump view
            helper.getView(R.id.conent_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, PackageLogActivity.class);
                    intent.putExtra("serviceId", item.serviceId);
                    intent.putExtra("packageId", item.packageId);
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Applied last, replacing whatever params the inflated view had, so each row gets the
            // full width and the top margin when it is added to the container.
            helper.getConvertView().setLayoutParams(layoutParams);
        }
    }
}

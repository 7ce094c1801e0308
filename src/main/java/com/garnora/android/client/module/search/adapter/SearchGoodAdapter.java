/*
 * Fills one search-result row per Good: its picture through Fresco, its name, a yen-prefixed
 * price, and a click that opens the commodity detail screen. Each click builds a CommodityBean
 * from the row's id and shellId and hands it to the navigation manager inside an
 * ActivityTransferData.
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
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.search.model.CommonSearchResponse;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class SearchGoodAdapter extends CommonAdapter<CommonSearchResponse.Good> {
    private Context mContext;
    private List<CommonSearchResponse.Good> data;

    public SearchGoodAdapter(Context context, List<CommonSearchResponse.Good> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.data = mDatas;
        mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final CommonSearchResponse.Good item) {
        SimpleDraweeView dvGoodIcon = (SimpleDraweeView) holder.getView(R.id.adimage);
        FrescoImageLoader.displayImage(item.picturUrl, dvGoodIcon);

        TextView goodNameTv = (TextView) holder.getView(R.id.good_name_tv);
        goodNameTv.setText(item.name);

        TextView goodPriceTv = (TextView) holder.getView(R.id.good_price_tv);
        String price = item.price;
        // A null or empty price clears the text, so a recycled row shows no stale price.
        if (!TextUtils.isEmpty(price)) {
            // For example, a price of "12.5" shows as "¥ 12.5".
            goodPriceTv.setText("¥ " + price);
        } else {
            goodPriceTv.setText("");
        }

        // A new listener is set on every bind and captures this item, so a recycled row opens the
        // item it shows now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trace engine brackets the click: enter runs before navigating and exit runs
                // after.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ActivityTransferData data = new ActivityTransferData();
                CommodityBean commodityBean = new CommodityBean();
                // The Good's shellId goes into shelfId, so both id and shelf travel to the detail
                // screen.
                commodityBean.commodityDetailId = item.id;
                commodityBean.shelfId = item.shellId;
                data.mCommodityBean = commodityBean;
                // Navigation here uses the overload without a context argument.
                ActivityNavigationManager.getInstance().goActivity(CommodityDetailsActivity.class, data);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}

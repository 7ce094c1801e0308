/*
 * A vlayout section of CommoditifyInnerItem product cells that starts empty. The whole list can be
 * replaced with addData, or more items can be added to the end with appendItem. Each cell shows an
 * icon, a name, the current price and a struck-through old price. The old price is left blank when
 * the amount is empty or equal to the price. Tapping a cell opens CommodityDetailsActivity with
 * the item's commodity detail id, or shows a toast when that id is empty. The cells use the same
 * row layout as the three-column section; the column count comes only from the LayoutHelper.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.garnora.android.client.R;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.commoditypage.entity.CommoditifyInnerItem;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CommodityTwoColumItemAdapter extends DelegateAdapter.Adapter<CommodityTwoColumItemAdapter.CustomViewHolder> {

    private Context mContext;

    private LayoutHelper mLayoutHelper;

    /**
     * Starts empty. It is filled only through addData or appendItem, which copy the elements in.
     */
    private List<CommoditifyInnerItem> datas = new ArrayList<>();

    public CommodityTwoColumItemAdapter(Context context, LayoutHelper helper) {
        mContext = context;
        mLayoutHelper = helper;
    }

    //替换数据
    public void addData(List<CommoditifyInnerItem> cells) {
        // A null or empty list is ignored, so an empty result never wipes cells already shown.
        if (cells != null && cells.size() > 0) {
            datas.clear();
            datas.addAll(cells);
            notifyDataSetChanged();
        }
    }

    //追加数据
    public void appendItem(List<CommoditifyInnerItem> cells) {
        // Adds to the end without clearing, for later pages. notifyDataSetChanged then rebinds the
        // whole section, not just the new range.
        if (cells != null && cells.size() > 0) {
            datas.addAll(cells);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

        final CommoditifyInnerItem item = datas.get(position);
        if (item != null) {
            FrescoImageLoader.displayImage(item.getPictureUrl(), holder.mSimpleDraweeView);
            holder.nameTv.setText(item.getName());
            holder.priceTv.setText(item.getPrice());           //现在的价格
            String amount = item.getAmount();
            // Plain string comparison. Price "99" with amount "99" blanks the old price, and
            // amount "129" shows "129" struck through. "99.0" against "99" counts as different and
            // is shown.
            if (TextUtils.isEmpty(amount) || amount.equals(item.getPrice())) {
                // Setting an empty string, rather than skipping, clears text a recycled holder may
                // still show.
                holder.oldPriceTv.setText("");//以前的价格
            } else {
                holder.oldPriceTv.setText(amount);//以前的价格
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityTransferData data = new ActivityTransferData();
                    CommodityBean commodityBean = new CommodityBean();
                    String commodityid = item.getCommodityDetailId();
                    commodityBean.commodityDetailId = commodityid;
                    // Exit is called before the early return, so the trace enter and exit stay
                    // paired when the id is missing.
                    if (TextUtils.isEmpty(commodityid)) {
                        AppToast.toastMsg("商品数据异常");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    data.mCommodityBean = commodityBean;
                    ActivityNavigationManager.getInstance().goActivity(mContext, CommodityDetailsActivity.class, data);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the three-column row layout; how many cells share a row is set by the
        // LayoutHelper.
        return new CustomViewHolder(
                LayoutInflater.from(mContext).inflate(
                        R.layout.item_commoditify_three_colum, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mSimpleDraweeView;
        TextView nameTv;
        TextView priceTv;
        TextView oldPriceTv;
        RelativeLayout rootView;

        public CustomViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.dvShopIcon);
            nameTv = (TextView) itemView.findViewById(R.id.commoditify_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            oldPriceTv = (TextView) itemView.findViewById(R.id.old_price_tv);
            // Applied once per holder and kept when the text changes on later binds.
            CommonUtil.Instance.setTextStrikeThrough(oldPriceTv);
            rootView = (RelativeLayout) itemView.findViewById(R.id.container);
        }
    }
}

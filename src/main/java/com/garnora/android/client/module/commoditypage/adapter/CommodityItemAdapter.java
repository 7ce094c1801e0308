/*
 * Supplies one block of mixed commodity cells to a vlayout DelegateAdapter, using a LayoutHelper
 * given by the caller. Each cell shows an icon, a name, a price and, where it differs, a
 * struck-through old price. The cell's type picks where a tap leads. Type 1 opens the detail page
 * for the cell's element id. Type 2 records that id in the shared static and opens the list page.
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
import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.CommonUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CommodityItemAdapter extends DelegateAdapter.Adapter<CommodityItemAdapter.CustomViewHolder> {

    private Context mContext;
    /**
     * Copied once in the constructor; the adapter has no method for replacing the cells.
     */
    private List<CommodityCategory.CellsBean> datas = new ArrayList<>();
    private LayoutHelper mLayoutHelper;

    public CommodityItemAdapter(Context context, List<CommodityCategory.CellsBean> cells, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        datas.addAll(cells);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        CommodityCategory.CellsBean item = datas.get(position);
        if (item != null) {
            FrescoImageLoader.displayImage(item.getIconUrl(), holder.mSimpleDraweeView);
            holder.nameTv.setText(item.getName());
            // Price and amount are shown as the raw strings from the cell, with no parsing or
            // currency symbol.
            holder.tvPrice.setText(item.getPrice());

            String amount = item.getAmount();
            // The old price is compared as text, so amount "10" against price "10.00" counts as
            // different and is shown; an equal or empty amount clears the field, so a recycled
            // holder doesn't keep earlier text.
            if (!TextUtils.isEmpty(amount) && !amount.equals(item.getPrice())) {
                holder.tvPriceOld.setText(amount);
            } else {
                holder.tvPriceOld.setText("");
            }
            // The listener is reset on every bind and reads datas at the position captured when
            // binding, not the holder's current adapter position.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    CommodityCategory.CellsBean cellsBean = datas.get(position);
                    // cellType 1 opens the detail page and 2 opens the list page; any other value
                    // only makes the trace enter and exit calls.
                    int cellType = cellsBean.getCellType();
                    if (cellType == 1) {
                        goDetailActivity(cellsBean);
                    } else if (cellType == 2) {
                        goListActivity(cellsBean);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Builds a fresh CommodityBean that carries only the element id, as commodityDetailId; unlike
     * goListActivity, it leaves the shared shelf id unchanged.
     */
    private void goDetailActivity(CommodityCategory.CellsBean cellsBean) {
        CommodityBean commodityBean = new CommodityBean();
        ActivityTransferData activityTransferData = new ActivityTransferData();
        activityTransferData.mCommodityBean = commodityBean;
        activityTransferData.mCommodityBean.commodityDetailId = cellsBean.getElementId();
        ActivityNavigationManager.getInstance().goActivity(mContext, CommodityDetailsActivity.class, activityTransferData);
    }

    /**
     * Passes the whole cell along and records its element id in the shared static that
     * CommodityHolder falls back to when a shelfId is empty.
     */
    private void goListActivity(CommodityCategory.CellsBean cellsBean) {
        ActivityTransferData activityTransferData = new ActivityTransferData();
        activityTransferData.cellsBean = cellsBean;
        GenAndApplication.sCommoditySelfId = cellsBean.getElementId();
        ActivityNavigationManager.getInstance().goActivity(mContext, CommodityListPageActivity.class, activityTransferData);
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new CustomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_commoditify_category, parent, false));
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
        TextView tvPrice;
        TextView tvPriceOld;
        RelativeLayout rootView;

        public CustomViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.dvShopIcon);
            nameTv = (TextView) itemView.findViewById(R.id.commoditify_name_tv);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvPriceOld = (TextView) itemView.findViewById(R.id.tvPriceOld);
            // Strike-through is applied once, when the holder is created, so it stays on the
            // old-price view across rebinds.
            CommonUtil.Instance.setTextStrikeThrough(tvPriceOld);
            rootView = itemView.findViewById(R.id.container);


        }
    }
}

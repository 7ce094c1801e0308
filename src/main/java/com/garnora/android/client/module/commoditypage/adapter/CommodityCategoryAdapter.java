/*
 * Supplies one block of category cells to a vlayout DelegateAdapter. The block's arrangement comes
 * from a LayoutHelper chosen by the caller. The cells are copied once at construction, and each
 * one is bound as an icon and a name. A tap stores the cell's element id in a shared static and
 * opens the commodity list page with the cell attached.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CommodityCategoryAdapter extends DelegateAdapter.Adapter<CommodityCategoryAdapter.CategoryViewHolder> {

    private Context mContext;
    /**
     * The constructor makes this copy once; with no setter, the only way to change the cells is to
     * build a new adapter.
     */
    private List<CommodityCategory.CellsBean> datas = new ArrayList<>();
    /**
     * The caller supplies this helper and onCreateLayoutHelper returns it unchanged, so the caller
     * decides how the cells are placed.
     */
    private LayoutHelper mLayoutHelper;

    public CommodityCategoryAdapter(Context context, List<CommodityCategory.CellsBean> cellsBean, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        datas.addAll(cellsBean);

    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CommodityCategory.CellsBean item = datas.get(position);
        if (item != null) {
            FrescoImageLoader.displayImage(item.getIconUrl(), holder.mSimpleDraweeView);
            holder.nameTv.setText(item.getName());
            // A new listener that captures this cell is set on every bind, so a recycled holder
            // navigates for the cell it currently shows.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    ActivityTransferData activityTransferData = new ActivityTransferData();
                    activityTransferData.cellsBean = item;
                    // The element id goes into the shared static, which CommodityHolder reads as a
                    // fallback shelfId on the next page.
                    GenAndApplication.sCommoditySelfId = item.getElementId();
                    ActivityNavigationManager.getInstance().goActivity(mContext, CommodityListPageActivity.class, activityTransferData);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        return new CategoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_commodity_type, parent, false));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mSimpleDraweeView;
        TextView nameTv;
        LinearLayout rootLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ivImage);
            nameTv = (TextView) itemView.findViewById(R.id.flag_tv);
            // The root view in item_commodity_type must be a LinearLayout, or this assignment
            // throws ClassCastException.
            rootLayout = itemView.findViewById(R.id.rlRootView);
        }
    }
}

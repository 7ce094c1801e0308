/*
 * Lists commodity types on top of CommonRecycleAdapter, which supplies the items, the view-type
 * constants and the footer view. Data rows show a picture and a name. The footer row is either the
 * supplied footerView or an inflated loading footer. Tapping a data row stores the type's id in
 * GenAndApplication.sCommoditySelfId, then opens CommodityListPageActivity with the tapped bean in
 * an ActivityTransferData.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.CommonRecycleAdapter;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityTypeBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class CommodityTypeAdapter extends CommonRecycleAdapter<CommodityTypeBean,CommodityTypeAdapter.ViewHolder> {
    public CommodityTypeAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the inherited inflater with one from the parent's Context on every view
        // creation.
        mInflater = LayoutInflater.from(parent.getContext());
        View item = null;
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            // When a footerView has been supplied, that one View instance is wrapped in the holder
            // instead of inflating a new footer.
            if(footerView != null){
                item = footerView;
            }else {
                item = mInflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            }
        } else {
            item = mInflater.inflate(R.layout.item_commodity_type, parent, false);
        }
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only data rows are bound. Footer rows keep whatever they showed when inflated.
        if(ITEM_VIEW_TYPE_DATA == getItemViewType(position)){
            CommodityTypeBean typeBean =  getItem(position);
            if(typeBean != null){
                FrescoImageLoader.displayImage(typeBean.pictureUrl,holder.mSimpleDraweeView);
                holder.mTextView.setText(typeBean.name);
            }

        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView mSimpleDraweeView;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.ivImage);
            mTextView = (TextView) itemView.findViewById(R.id.flag_tv);
            // The listener is set once per holder. The row is found at tap time through
            // getAdapterPosition, so it follows the row after inserts or removals.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Only commodity-type rows (view type 2) open the list page; footer taps are ignored.
                    if (getItemViewType() != ITEM_VIEW_TYPE_DATA) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    CommodityTypeBean typeBean =  getItem(getAdapterPosition());
                    ActivityTransferData data = new ActivityTransferData();
                    data.mCommodityTypeBean =typeBean;
                    // Writes the tapped type's id to a static field on the application class
                    // before navigating, replacing any earlier value.
                    GenAndApplication.sCommoditySelfId = typeBean.id;
                    ActivityNavigationManager.getInstance().goActivity(context,CommodityListPageActivity.class,data);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

}

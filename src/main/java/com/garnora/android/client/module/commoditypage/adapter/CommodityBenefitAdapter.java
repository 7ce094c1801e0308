/*
 * Lists commodity categories as image-and-name cells, with a loading footer when the base adapter
 * asks for one. Items, the footer view, the inflater and the context all come from
 * CommonRecycleAdapter. A tap looks up the tapped item and records its id in a shared static. It
 * then opens the commodity list page with that item packed into an ActivityTransferData.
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

public class CommodityBenefitAdapter extends CommonRecycleAdapter<CommodityTypeBean, CommodityBenefitAdapter.ViewHolder> {
    public CommodityBenefitAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context and stored in the base-class field.
        mInflater = LayoutInflater.from(parent.getContext());
        View item;
        // 1: 底部加载视图
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            // A footer view supplied to the base adapter is reused as it is; otherwise the default
            // loading footer is inflated, and every other view type gets the category item layout.
            if (footerView != null) {
                item = footerView;
            } else {
                item = mInflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            }
        } else
        {
            item = mInflater.inflate(R.layout.item_commodity_benefit, parent, false);
        }
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only data rows are bound here; footer rows are left as created.
        if (ITEM_VIEW_TYPE_DATA == getItemViewType(position)) {
            CommodityTypeBean typeBean = getItem(position);
            if (typeBean != null) {
                FrescoImageLoader.displayImage(typeBean.pictureUrl, holder.mSimpleDraweeView);
                holder.mTextView.setText(typeBean.name);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mSimpleDraweeView;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.ivImage);
            mTextView = itemView.findViewById(R.id.flag_tv);

            // The listener is set once per holder and resolves the item at click time through
            // getAdapterPosition, so it follows the row after items are inserted or removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                   CommodityTypeBean itemBean = getItem(getAdapterPosition());
                   // A null item ends the click with the matching trace exit, which keeps the
                   // enter and exit calls paired.
                   if (itemBean == null) {
                       NBSEventTraceEngine.onClickEventExit();
                       return;
                   }
                   ActivityTransferData  activityTransferData = new ActivityTransferData();
                   activityTransferData.mCommodityTypeBean = itemBean;
                    // Stores the category id in the shared static before navigating;
                    // CommodityHolder falls back to this value when a commodity has no shelfId.
                    GenAndApplication.sCommoditySelfId = itemBean.id;
                    ActivityNavigationManager.getInstance().goActivity(context, CommodityListPageActivity.class, activityTransferData);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }


    }
}

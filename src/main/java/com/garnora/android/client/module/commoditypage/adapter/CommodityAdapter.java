/*
 * Shows commodities in a grid RecyclerView with an optional header and a load-more footer, on top
 * of CommonRecycleAdapter. onCreateViewHolder sizes each item's image width from the screen width,
 * the span count and the spacing the host sets. onBindViewHolder fills only data rows, with image,
 * name and price. Tapping an item opens CommodityDetailsActivity with the bean, first filling an
 * empty shelfId from GenAndApplication.sCommoditySelfId.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.CommonRecycleAdapter;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class CommodityAdapter extends CommonRecycleAdapter<CommodityBean, CommodityAdapter.ProductGridViewHolder> {
    /**
     * Columns per row, 1 by default. It is used as a divisor when sizing images, so it must not be
     * set to 0.
     */
    private int spanCount = 1;
    /**
     * Gap in pixels between columns and at both edges; (spanCount + 1) gaps are subtracted from
     * the screen width.
     */
    private int spanSize = 0;
    private int imageWidth;

    public CommodityAdapter(Context context) {
        super(context);
        // This starting value is replaced by the computed width the first time a data holder is
        // created.
        imageWidth = context.getResources().getDimensionPixelSize(R.dimen.image_size_half);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ProductGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item;
        ViewGroup.LayoutParams layoutParams;
        // 1 = footer, 0 = header, otherwise a commodity item
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            // A footerView already set on the adapter is reused; otherwise the default load-more
            // layout is inflated. Either way, the footer spans the full width.
            item = footerView == null ? mInflater.inflate(R.layout.item_recycle_list_load_footer, parent, false) : footerView;
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(layoutParams);
        } else if (viewType == ITEM_VIEW_TYPE_HEADER) {
            item = headerView;
        } else {
            item = mInflater.inflate(R.layout.item_commodity_type_grid, parent, false);
            // Example: a 1080 px screen with spanCount 2 and spanSize 20 gives (1080 - 60) / 2 =
            // 510 using integer division. The pixel value of 12dp is then subtracted; at 36 px
            // that leaves 474.
            imageWidth = (DisplayUtils.getDisplayWidthPixels() - (spanCount + 1) * spanSize) / spanCount -
                    DisplayUtils.dip2px(12f);
            ImageView imageView = (ImageView) item.findViewById(R.id.ivImage);
            layoutParams = imageView.getLayoutParams();
            layoutParams.width = imageWidth;
            imageView.setLayoutParams(layoutParams);
        }
        return new ProductGridViewHolder(item, viewType);
    }

    /**
     * Affects only holders created after the call, because existing holders keep the image width
     * they were given.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    public void onBindViewHolder(ProductGridViewHolder holder, int position) {
        // Header and footer holders have no bound child views, so only data rows are filled.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_DATA) {
            CommodityBean item = getItem(position);
            holder.bind(item);
        }
    }

    @NBSInstrumented
    public class ProductGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView ivImage;
        private TextView tvTitle, tvPrice, tvOldPrice;
        private ImageView tvActivityTag;

        public ProductGridViewHolder(View itemView, int viewType) {
            super(itemView);
            // Child views are looked up only for data rows. Header and footer holders keep null
            // fields and get no click listener.
            if (viewType == ITEM_VIEW_TYPE_DATA && itemView != null) {
                ivImage = (SimpleDraweeView) itemView.findViewById(R.id.ivImage);
                tvTitle = (TextView) itemView.findViewById(R.id.flag_tv);
                tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
                tvOldPrice = (TextView) itemView.findViewById(R.id.tvOldPrice);
                // Strike-through is added to the paint's existing flags.
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvActivityTag = (ImageView) itemView.findViewById(R.id.tvActivityTag);
                itemView.setId(R.id.itemView);
                itemView.setOnClickListener(this);
            }
        }

        private void bind(CommodityBean bean) {
            // A null bean leaves the row showing whatever it displayed last.
            if (bean != null) {
                FrescoImageLoader.displayImage(bean.pictureUrl, ivImage);
                tvTitle.setText(bean.name);
                tvPrice.setText(bean.price);
            }

        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.itemView:
                    ActivityTransferData data = new ActivityTransferData();
                    CommodityBean bean = getItem(getAdapterPosition());
                    // The fallback writes into the list's own bean, so later taps and other
                    // readers see the filled shelfId.
                    if (TextUtils.isEmpty(bean.shelfId)) {
                        bean.shelfId = GenAndApplication.sCommoditySelfId;
                    }
                    data.mCommodityBean = bean;
                    // The bean reaches the details screen inside ActivityTransferData.
                    ActivityNavigationManager.getInstance().
                            goActivity(context, CommodityDetailsActivity.class, data);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}

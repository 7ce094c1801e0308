/*
 * Shows a two-row commodity list: row 0 is a type/banner layout and row 1 is a hot-category
 * layout. Callers push lists in through setBannerData and setContentData, and each call rebinds
 * both rows. Each row's custom layout view is itself the holder's itemView. Binding hands that
 * view the adapter's whole list through setData, so the layouts draw their own contents. errorTip
 * is a separate helper that reports a failed load.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garnora.android.client.R;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.module.commoditypage.layout.HotLayout;
import com.garnora.android.client.module.commoditypage.layout.TypeLayout;

import java.util.ArrayList;
import java.util.List;

public class CommodityAllAdapter extends RecyclerView.Adapter {

    private static final int TYPE_BANNER = 0;
    private static final int HOT_CATEGORY = 1;

    /**
     * The adapter owns these lists; setBannerData and setContentData refill them, and the layouts
     * receive these lists rather than the caller's.
     */
    private List<CommodityCategory> bannerBeanList = new ArrayList<>();
    private List<CommodityCategory> contentBeanList = new ArrayList<>();

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * These hold the most recently inflated row views and are only written here; binding goes
     * through holder.itemView instead.
     */
    private TypeLayout type_layout;
    private HotLayout hot_layout;

    public CommodityAllAdapter(Context mContext) {
        context = mContext;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建view
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_BANNER:
                // The root of the layout resource must be a TypeLayout (or a HotLayout for row 1),
                // otherwise the cast throws ClassCastException; any other viewType returns a null
                // holder.
                type_layout = (TypeLayout) layoutInflater.inflate(R.layout.layout_commodity_type,parent, false);
                holder = new TypeHolder(type_layout);
                break;
            case HOT_CATEGORY:
                hot_layout = (HotLayout) layoutInflater.inflate(R.layout.layout_commodity_hot,
                        parent, false);
                holder = new HotHolder(hot_layout);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * The list is refilled in place, so the list instance row 0 was bound with stays the same;
     * data must be non-null, because addAll(null) throws after the list has already been cleared.
     */
    public void setBannerData(List<CommodityCategory> data){
        bannerBeanList.clear();
        bannerBeanList.addAll(data);
        notifyDataSetChanged();
    }

    public void setContentData(List<CommodityCategory> data){
        contentBeanList.clear();
        contentBeanList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Shows a short toast with a fixed failure message using the constructor's context; it leaves
     * both data lists untouched.
     */
    public void errorTip() {
        Toast.makeText(context,"获取商品失败", Toast.LENGTH_SHORT).show();;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row type depends only on position, so row 0 always gets the banner list and row 1
        // the content list.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_BANNER:
                // 绑定数据
                ((TypeLayout) holder.itemView).setData(bannerBeanList);
                break;
            case HOT_CATEGORY:
                ((HotLayout) holder.itemView).setData(contentBeanList);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions other than 0 and 1 keep the base adapter's default type, which is 0; with
        // getItemCount fixed at 2 they do not occur.
        int type = super.getItemViewType(position);
        switch (position) {
            case 0:
                type = TYPE_BANNER;
                break;
            case 1:
                type = HOT_CATEGORY;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Both rows are always present, even before any data arrives; in that case the layouts are
        // handed empty lists.
        return 2;
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        public TypeHolder(View itemView) {
            super(itemView);
            TypeLayout cateLayout = (TypeLayout) itemView;
            // findViews runs once, when the holder is created, so each later bind can call setData
            // without looking views up again.
            cateLayout.findViews();
        }
    }

    static class HotHolder extends RecyclerView.ViewHolder {

        public HotHolder(View itemView) {
            super(itemView);
            HotLayout cateLayout = (HotLayout) itemView;
            cateLayout.findViews();
        }
    }
}

/*
 * Feeds a grid of hot-goods cells from only the first CommodityCategory of the list it is given.
 * That category's templateId picks both the cell layout and the holder class: 3 gives ItemThree
 * and 2 gives ItemTwo. getView creates a holder only when it inflates a new view and keeps it in
 * the view's tag, and later binds take it back from there. An ItemThree tap opens a commodity list
 * page for the cell, and an ItemTwo tap opens the details page of the cell's element id.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.DisplayUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热销商品布局适配器
 */


public class HomeHotGoodsAdapter extends BaseAdapter {
    private ArrayList<CommodityCategory> mData = new ArrayList<>();
    private ArrayList<CommodityCategory.CellsBean> cells = new ArrayList<>();
    private CommodityCategory commodityBean;
    /**
     * Stays -1 when no category is given. Any value other than 2 or 3 leads getItemView and
     * getSuperItem to return null.
     */
    private int templateId = -1;
    private Context mContext;
    public HomeHotGoodsAdapter(Context context, List<CommodityCategory> commodity){
        this.mContext = context;
        // At most the first six categories are kept (for example, 10 in gives 6 kept), but only
        // the first one supplies cells and the template. A null or empty list leaves cells empty,
        // so getCount is 0.
        if (commodity != null){
            if (commodity.size()>6){
                mData.addAll(commodity.subList(0, 6));
            }else{
                mData.addAll(commodity);
            }
            if (mData.size()>0){
                commodityBean = mData.get(0);
                templateId = commodityBean.getTemplateId();
                // The cells are copied into this adapter's own list, so adding to or removing from
                // the category's list afterwards does not change the count.
                cells.addAll(commodityBean.getCells());
            }
        }
    }

    @Override
    public int getCount() {
        return cells == null ? 0 : cells.size();
    }

    @Override
    public CommodityCategory.CellsBean getItem(int position) {
        return cells == null ? null : cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View mView ;
        SuperItem mItem = null;
        // For a template other than 2 or 3, a blank View stands in with no holder and no tag, so
        // nothing is bound to it.
        if (convertView == null){
            mView =getItemView();
            if (mView != null) {
                mItem = getSuperItem(mView);
                mView.setTag(mItem);
            } else {
                mView = new View(mContext);
            }
        }else {
            mView = convertView;
            // The cast relies on the tag set above; a recycled blank view gives null, and the null
            // check below then skips binding.
            mItem = (SuperItem) mView.getTag();
        }
        // The cell is looked up before the holder check, so the position must be in range even for
        // blank views.
        final CommodityCategory.CellsBean cellsBean = cells.get(position);
        if (mItem != null)
        mItem.ItemBind(cellsBean);
        return mView;
    }
    public int getTemplateId(){
        return templateId;
    }

    /**
     * Inflated with no parent, so the layout root's own size params are not resolved against the
     * grid; ItemThree then sizes its image itself.
     */
    private View getItemView(){
        View root = null;
        if (templateId == 3){
            root = LayoutInflater.from(mContext).inflate(R.layout.home_hot_goods_layout,null);
        }else if (templateId == 2){
            root = LayoutInflater.from(mContext).inflate(R.layout.item_commoditify_three_colum,null);
        }
        return root;
    }
    private SuperItem getSuperItem(View mView){
        if (templateId == 3){
            return new ItemThree(mView);
        }else if (templateId ==2){
            return new ItemTwo(mView);
        }
        return null;
    }

    /**
     * A common bind contract so getView can treat both templates alike; each subclass looks up its
     * own children in its constructor.
     */
    static abstract class SuperItem{
        public SuperItem(View mView){}
        public abstract void ItemBind(CommodityCategory.CellsBean cellsBean);
    }

    static class ItemThree extends SuperItem{
        SimpleDraweeView simpleDraweeView;
        TextView nameTv,priceTv,activityTv;
        View llRoot;
        public ItemThree(View mView) {
            super(mView);
            simpleDraweeView = (SimpleDraweeView) mView.findViewById(R.id.dvShopIcon);
            nameTv = (TextView) mView.findViewById(R.id.product_name);
            priceTv = (TextView) mView.findViewById(R.id.product_price);
            activityTv = (TextView) mView.findViewById(R.id.activity_product_price);
            llRoot = mView.findViewById(R.id.llRoot);

        }

        @Override
        public void ItemBind(final CommodityCategory.CellsBean cellsBean) {
            FrescoImageLoader.displayImage(cellsBean.getIconUrl(), simpleDraweeView);
            ViewGroup.LayoutParams lp = simpleDraweeView.getLayoutParams();
            // The image becomes a square a third of the screen width after taking away 60 pixels.
            // For example, a 1080 px screen gives (1080 - 60) / 3 = 340 px, applied again on every
            // bind.
            lp.width = (DisplayUtils.getDisplayWidthPixels() - 60) / 3;
            lp.height = lp.width;
            simpleDraweeView.setLayoutParams(lp);
            // The listener is replaced on every bind, so a recycled view opens the list page for
            // the cell it currently shows, passing the whole cell bean.
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityTransferData activityTransferData = new ActivityTransferData();
                    activityTransferData.cellsBean = cellsBean;
                    ActivityNavigationManager.getInstance().goActivity(v.getContext(), CommodityListPageActivity.class
                            ,activityTransferData);
                }
            });
        }
    }

    static class ItemTwo extends SuperItem{
        SimpleDraweeView mSimpleDraweeView;
        TextView nameTv,priceTv,oldPriceTv;
        View  container;
        public ItemTwo(View mView) {
            super(mView);
            mSimpleDraweeView = (SimpleDraweeView) mView.findViewById(R.id.dvShopIcon);
            nameTv = (TextView) mView.findViewById(R.id.commoditify_name_tv);
            priceTv = (TextView) mView.findViewById(R.id.price_tv);
            oldPriceTv= (TextView) mView.findViewById(R.id.old_price_tv);
            container = mView.findViewById(R.id.container);
        }

        @Override
        public void ItemBind(final CommodityCategory.CellsBean cellsBean) {
            FrescoImageLoader.displayImage(cellsBean.getIconUrl(), mSimpleDraweeView);
            nameTv.setText(cellsBean.getName());
            priceTv.setText(cellsBean.getPrice());
            // The cell's amount is what fills the old-price text.
            oldPriceTv.setText(cellsBean.getAmount());
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new CommodityBean carries only commodityDetailId, taken from the cell's
                    // element id, to the details page.
                    CommodityBean commodityBean = new CommodityBean();
                    ActivityTransferData activityTransferData = new ActivityTransferData();
                    activityTransferData.mCommodityBean = commodityBean;
                    activityTransferData.mCommodityBean.commodityDetailId = cellsBean.getElementId();
                    ActivityNavigationManager.getInstance().goActivity(view.getContext(), CommodityDetailsActivity.class
                            ,activityTransferData);
                }
            });
        }

    }

}

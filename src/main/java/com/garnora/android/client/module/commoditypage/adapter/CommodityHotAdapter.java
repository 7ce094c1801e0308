package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页热卖商品宫格Adapter: one commodity per cell of the given blocks. getItem returns a
 * CommodityBean, which HotLayout hands to the detail page.
 */
public class CommodityHotAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommodityBean> mData = new ArrayList<>();

    public CommodityHotAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The cells of all blocks, in order, become the goods; a cell's element id is the
     * commodityDetailId of its goods.
     */
    public void setDatas(List<CommodityCategory> categories) {
        mData.clear();
        if (categories != null) {
            for (CommodityCategory category : categories) {
                if (category == null || category.getCells() == null) {
                    continue;
                }
                for (CommodityCategory.CellsBean cell : category.getCells()) {
                    CommodityBean bean = new CommodityBean();
                    bean.commodityDetailId = cell.getElementId();
                    bean.name = cell.getName();
                    bean.price = cell.getPrice();
                    bean.amount = cell.getAmount();
                    bean.pictureUrl = cell.getIconUrl();
                    mData.add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_commodity_type_grid, parent, false);
            item = new Item(convertView);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        CommodityBean bean = mData.get(position);
        FrescoImageLoader.displayImage(bean.pictureUrl, item.ivImage);
        item.tvTitle.setText(bean.name);
        item.tvPrice.setText(bean.price);
        // The old price shows only when it differs from the price.
        if (!TextUtils.isEmpty(bean.amount) && !bean.amount.equals(bean.price)) {
            item.tvOldPrice.setText(bean.amount);
        } else {
            item.tvOldPrice.setText("");
        }
        return convertView;
    }

    static class Item {
        private SimpleDraweeView ivImage;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvOldPrice;

        public Item(View view) {
            ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            tvTitle = (TextView) view.findViewById(R.id.flag_tv);
            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvOldPrice = (TextView) view.findViewById(R.id.tvOldPrice);
            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}

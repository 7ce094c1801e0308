package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.CommodityTypeBean;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 性价比分类宫格Adapter: one shelf per cell of the given blocks. getItem returns a
 * CommodityTypeBean, which BenifitLayout hands to the list page.
 */
public class ComodityItemBenefitAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommodityTypeBean> mData = new ArrayList<>();

    public ComodityItemBenefitAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The cells of all blocks, in order, become the types; a cell's element id is the shelf id.
     */
    public void setDatas(List<CommodityCategory> categories) {
        mData.clear();
        if (categories != null) {
            for (CommodityCategory category : categories) {
                if (category == null || category.getCells() == null) {
                    continue;
                }
                for (CommodityCategory.CellsBean cell : category.getCells()) {
                    CommodityTypeBean bean = new CommodityTypeBean();
                    bean.id = cell.getElementId();
                    bean.name = cell.getName();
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
            convertView = inflater.inflate(R.layout.item_commodity_benefit, parent, false);
            item = new Item(convertView);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        CommodityTypeBean bean = mData.get(position);
        FrescoImageLoader.displayImage(bean.pictureUrl, item.ivImage);
        item.nameTv.setText(bean.name);
        return convertView;
    }

    static class Item {
        private SimpleDraweeView ivImage;
        private TextView nameTv;

        public Item(View view) {
            ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            nameTv = (TextView) view.findViewById(R.id.flag_tv);
        }
    }
}

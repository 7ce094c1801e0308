package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityTypeBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.module.commoditypage.entity.CommodityRightItem;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/*
 * 说明：商品目录页面 右侧二级分类下的子分类宫格Adapter
 */
public class CategoryItemAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<CommodityRightItem.ChildrenBean> mData = new ArrayList<>();

    public CategoryItemAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the children shown; a null list shows none.
     */
    public void setData(List<CommodityRightItem.ChildrenBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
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
            convertView = inflater.inflate(R.layout.item_commodity_type, parent, false);
            item = new Item(convertView);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        final CommodityRightItem.ChildrenBean data = mData.get(position);
        FrescoImageLoader.displayImage(data.pictureUrl, item.ivImage);
        item.nameTv.setText(data.name);

        // A tap lists the goods of this child category, the way the type cells of the mall do.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CommodityTypeBean typeBean = new CommodityTypeBean();
                typeBean.id = data.id;
                typeBean.name = data.name;
                typeBean.code = data.code;
                typeBean.pictureUrl = data.pictureUrl;
                ActivityTransferData transferData = new ActivityTransferData();
                transferData.mCommodityTypeBean = typeBean;
                GenAndApplication.sCommoditySelfId = data.id;
                ActivityNavigationManager.getInstance().goActivity(mContext, CommodityListPageActivity.class, transferData);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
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

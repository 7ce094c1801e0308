/*
 * Backs the left-hand category list of the commodity catalogue page. The whole list is replaced by
 * addAll, and every row is drawn at a fixed pixel height. The row at selectedPos gets a white
 * background and red text, and every other row gets grey. A tap does something only when an
 * UpdateCategory listener has been set: refreshItem first moves the highlight, then the tapped
 * item goes to the listener. selectedPos and oldPos are the selection state shared by getView and
 * refreshItem.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.module.commoditypage.entity.CommodityLeftItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/*
 * 说明：商品目录页面 左侧类型列表Adapter
 */
public class CommodityLeftCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<CommodityLeftItem> mData = new ArrayList<>();
    /**
     * Starts at 0, so the first row is drawn as selected before any tap.
     */
    private int selectedPos = 0;
    private int oldPos = 0;
    /**
     * Pixel height read once from the category_item_height dimension and applied to every row in
     * getView.
     */
    private int itemHeight;//item的高度

    public CommodityLeftCategoryAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.category_item_height);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Replaces the contents rather than appending. selectedPos is not reset, so the highlighted
     * index carries over to the new list.
     */
    public void addAll(List<CommodityLeftItem> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Item item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.commodity_left_category, null);
            item = new Item(convertView);
            convertView.setTag(item);
        } else {
            item = (Item) convertView.getTag();
        }
        //重置宽高
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
        // The row is inflated with a null parent, so its XML root layout params are not applied.
        // Fresh AbsListView params are set on every bind to force full width and itemHeight.
        convertView.setLayoutParams(param);

        // Both branches set a background and a text color, so a recycled view never keeps the
        // highlight of the row it last showed.
        if (selectedPos == position) {
            convertView.setBackgroundColor(0xffffffff);//设置选中的item背景为白色
            item.nameTv.setTextColor(0xffff5452);//选中的字体颜色
        } else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.colorF4F4F4));
            item.nameTv.setTextColor(mContext.getResources().getColor(R.color.color333333));
        }
        final CommodityLeftItem data = mData.get(position);
        item.nameTv.setText(data.name);

        // The listener is replaced on each bind so that the captured position and data match the
        // row the recycled view now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no listener set, a tap changes neither the selection nor anything else.
                if (updateCategory != null) {
                    refreshItem(position);
                    updateCategory.update(data);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * 刷新Item的显示状态
     */
    public void refreshItem(int position) {
        // oldPos is only overwritten when the previous selection was not row 0. For example,
        // selectedPos 0 and a tap on 3 leave oldPos 0, set selectedPos to 3 and notify once. A
        // later tap on 5 sets oldPos to 3 and selectedPos to 5, and notifies twice.
        if (selectedPos != 0) {
            oldPos = selectedPos;
        }
        selectedPos = position;

        if (oldPos != 0) {
            notifyDataSetChanged();
        }
        // notifyDataSetChanged makes the list rebind every visible row, which moves the highlight
        // in getView.
        notifyDataSetChanged();
    }


    /**
     * View holder kept in the row's tag, so the TextView is looked up once per inflated view.
     */
    static class Item {
        private TextView nameTv;//类型名称

        public Item(View view) {
            nameTv = (TextView) view.findViewById(R.id.name_tv);
        }
    }

    public void setUpdateCategory(UpdateCategory updateCategory) {
        this.updateCategory = updateCategory;
    }

    /**
     * Set through setUpdateCategory. It receives the tapped item after the highlight has moved.
     */
    public UpdateCategory updateCategory;

    public interface UpdateCategory {
        void update(CommodityLeftItem type);
    }
}

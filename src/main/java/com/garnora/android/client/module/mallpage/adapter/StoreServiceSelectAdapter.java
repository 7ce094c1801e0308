package com.garnora.android.client.module.mallpage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.module.mallpage.entity.UpdateServiceList;
import com.garnora.android.client.widget.StoreServiceSelectPopuwindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the selected-services popup: specification, price and a close icon. Closing a row
 * unchecks its service and announces it on the RxBus the way MallPopuLayout does; closing the
 * last row also dismisses the popup.
 */
public class StoreServiceSelectAdapter extends BaseAdapter {

    private StoreServiceSelectPopuwindow popuwindow;
    private List<ShopServiceListBean> serviceList = new ArrayList<>();

    public StoreServiceSelectAdapter(StoreServiceSelectPopuwindow popuwindow) {
        this.popuwindow = popuwindow;
    }

    /**
     * Replaces the rows with a copy of the given services. A null list only empties the rows.
     */
    public void setData(List<ShopServiceListBean> list) {
        serviceList.clear();
        if (list != null) {
            serviceList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        serviceList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return serviceList.size();
    }

    @Override
    public ShopServiceListBean getItem(int position) {
        return serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_service_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopServiceListBean bean = getItem(position);
        holder.nameTv.setText(bean.specification);
        holder.priceTv.setText("¥" + bean.price);
        // The close icon carries the row's bean, so a recycled row removes the service it shows.
        holder.closeIv.setTag(bean);
        holder.closeIv.setOnClickListener(closeListener);
        return convertView;
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            ShopServiceListBean bean = (ShopServiceListBean) v.getTag();
            serviceList.remove(bean);
            notifyDataSetChanged();
            // The unchecked bean first, then the UpdateServiceList wrapping it, as MallPopuLayout
            // posts them.
            bean.isChecked = false;
            RxBus.getInstance().post(bean);
            UpdateServiceList updateServiceList = new UpdateServiceList();
            updateServiceList.bean = bean;
            RxBus.getInstance().post(updateServiceList);
            if (serviceList.isEmpty() && popuwindow != null) {
                popuwindow.dismiss();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    static class ViewHolder {
        TextView nameTv;
        TextView priceTv;
        ImageView closeIv;

        ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.tv_item_pop);
            priceTv = (TextView) view.findViewById(R.id.tv_item_numb);
            closeIv = (ImageView) view.findViewById(R.id.ivClose);
        }
    }
}

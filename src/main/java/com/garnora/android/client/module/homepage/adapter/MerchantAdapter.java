/*
 * Lists insurance merchants in a ListView, each row showing a name, a remark and an image loaded
 * through Fresco.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.InsuracesBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantAdapter extends BaseAdapter{
    private List<InsuracesBean> list = new ArrayList<>();
    private Context content ;

    /**
     * Copies the given beans into the adapter's own list, so later additions or removals on the
     * caller's list are not shown, and a null list yields an empty adapter.
     */
    public MerchantAdapter(List<InsuracesBean> list, Context context) {
        if(list!= null){
            this.list.addAll(list);
        }
        this.content = context;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null? 0 : (Serializable) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception thrown while inflating or binding is caught and ignored, and convertView
        // is returned as it stands.
        try{
            ViewHolder holder;
            // Rows are recycled through convertView, with the ViewHolder in its tag, so the three
            // views are looked up once per created row.
            if(convertView==null){
                holder = new ViewHolder();
                convertView = View.inflate(content, R.layout.item_select_merchant,null);
                holder.tvInsurance = (TextView) convertView.findViewById(R.id.tvInsurance);
                holder.tvRemarks = (TextView) convertView.findViewById(R.id.tvRemarks);
                holder.sdView = (SimpleDraweeView) convertView.findViewById(R.id.sdView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            InsuracesBean insutacesBean = (InsuracesBean) getItem(position);
            // A null bean leaves both texts empty and passes a null URL to the image loader.
            holder.tvInsurance.setText(insutacesBean!=null?insutacesBean.getName():"");
            holder.tvRemarks.setText(insutacesBean!=null?insutacesBean.getRemark():"");
            FrescoImageLoader.displayImage((insutacesBean!=null?insutacesBean.getImageUrl():null),holder.sdView);
        }catch (Exception e){}
        return convertView;
    }

    private class ViewHolder{
        private TextView tvInsurance;
        private TextView tvRemarks;
        private SimpleDraweeView sdView;
    }
}

/*
 * Lists service types by serviceName and colors the entry that matches the current type red, with
 * every other entry in the default color. The adapter keeps its own copy of the items. clear
 * redraws at once, while addAll and setData only change the data.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.module.userpage.entity.ServiceTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeListAdapter extends BaseAdapter {
    private List<ServiceTypeBean> mData = new ArrayList<>();
    private Context mContext;
    private ServiceTypeBean currentTypeBean;

    /**
     * The given list is copied into the adapter's own list, so later changes to the caller's list
     * do not affect it. A null current type means no entry is highlighted.
     */
    public ServiceTypeListAdapter(Context context, List<ServiceTypeBean> data, ServiceTypeBean serviceTypeBean) {
        mData.addAll(data);
        mContext = context;
        currentTypeBean = serviceTypeBean;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<ServiceTypeBean> data) {
        mData.addAll(data);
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
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder tag, so findViewById runs only once per inflated
        // row.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_pp, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tv_item_pop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceTypeBean typeBean = mData.get(position);
        holder.text.setText(typeBean.serviceName);
        // Matching uses the serviceName text alone, and the color is set on every bind so a
        // recycled row never keeps another row's highlight. Example: if the current name is A, an
        // entry named A is red and one named B uses the default color. An empty name on either
        // side is never highlighted.
        if (currentTypeBean!=null) {
            if (!TextUtils.isEmpty(typeBean.serviceName) && !TextUtils.isEmpty(currentTypeBean.serviceName)) {
                if (typeBean.serviceName.equals(currentTypeBean.serviceName)) {
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.font_red));
                } else {
                    holder.text.setTextColor(mContext.getResources().getColor(R.color.font_default));
                }
            }else {
                holder.text.setTextColor(mContext.getResources().getColor(R.color.font_default));
            }
        }else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.font_default));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView text;
    }

    /**
     * Returns the internal list itself, so changes made through it do not notify the adapter.
     */
    public List<ServiceTypeBean> getListData() {
        return mData;
    }

    /**
     * Replaces the contents without notifying; the caller must call notifyDataSetChanged for the
     * list to redraw.
     */
    public void setData(List<ServiceTypeBean> data) {
        mData.clear();
        mData.addAll(data);

    }
}

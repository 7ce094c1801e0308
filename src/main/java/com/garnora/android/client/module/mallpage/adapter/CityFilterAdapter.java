package com.garnora.android.client.module.mallpage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the mall's city filter: one region name per row. getItem returns the Region, which
 * CityFilterLayout posts on the RxBus when the row is tapped.
 */
public class CityFilterAdapter extends BaseAdapter {

    private Activity activity;
    private List<StoreServiceCondition.Region> regionList = new ArrayList<>();

    public CityFilterAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the rows with a copy of the given regions.
     */
    public void addData(List<StoreServiceCondition.Region> regions) {
        regionList.clear();
        regionList.addAll(regions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return regionList.size();
    }

    @Override
    public StoreServiceCondition.Region getItem(int position) {
        return regionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_city_filter_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getItem(position).name);
        return convertView;
    }

    /**
     * Empties the rows and drops the Activity reference.
     */
    public void onDestory() {
        regionList.clear();
        notifyDataSetChanged();
        activity = null;
    }

    static class ViewHolder {
        TextView nameTv;

        ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            // The ListView draws its own dividers.
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }
    }
}

package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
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
 * Rows of the mall's distance filter: one distance label per row. getItem returns the Distance,
 * which DistanceFilterLayout posts on the RxBus when the row is tapped.
 */
public class DistanceFilterAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<StoreServiceCondition.Distance> distanceList = new ArrayList<>();

    public DistanceFilterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with a copy of the given distances.
     */
    public void addData(List<StoreServiceCondition.Distance> distances) {
        distanceList.clear();
        distanceList.addAll(distances);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return distanceList.size();
    }

    @Override
    public StoreServiceCondition.Distance getItem(int position) {
        return distanceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_city_filter_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(getItem(position).distance);
        return convertView;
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

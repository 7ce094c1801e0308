package com.garnora.android.client.module.userpage.adapter;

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
 * Distance choices of the store filter, one text row each; getItem returns the Distance.
 */
public class MallDistanceFilterAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<StoreServiceCondition.Distance> distanceList = new ArrayList<>();

    public MallDistanceFilterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends the choices and redraws.
     */
    public void addData(List<StoreServiceCondition.Distance> data) {
        distanceList.addAll(data);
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_text1, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.text1);
        textView.setText(getItem(position).distance);
        return convertView;
    }
}

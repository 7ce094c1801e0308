/*
 * Indexable list adapter that shows car brand names using the city list layouts. Section headers
 * come from item_tv_title_city and rows come from item_city_list.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.model.CarListBean;

import me.yokeyword.indexablelistview.IndexableAdapter;

/**
 * An indexed car brand list that reuses the city list layouts.
 */
public class CarBrandListAdapter extends IndexableAdapter<CarListBean> {
    private Context mContext;
    public CarBrandListAdapter(Context context) {
        this.mContext = context;

    }


    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // The header is the flag_tv TextView inside the inflated title layout, not the layout
        // root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_city, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.flag_tv);
        return textView;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_list,parent,false);
        BrandViewHolder vh = new BrandViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, CarListBean brandBean) {
        // The cast holds because onCreateViewHolder only ever creates BrandViewHolder.
        BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
        // Only the brand name is bound, into the tvName view of the city row layout.
        brandViewHolder.tvBrand.setText(brandBean.getName());

    }

    class BrandViewHolder extends ViewHolder{

        TextView tvBrand;

        public BrandViewHolder(View itemView) {
            super(itemView);
            // Looks up tvName once per row, so binding only sets text.
            tvBrand = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}

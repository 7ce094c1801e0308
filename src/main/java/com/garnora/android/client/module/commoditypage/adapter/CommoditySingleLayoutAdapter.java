/*
 * A vlayout section of exactly one row that shows a fixed title string, laid out by the
 * LayoutHelper passed to the constructor.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.garnora.android.client.R;

public class CommoditySingleLayoutAdapter extends DelegateAdapter.Adapter<CommoditySingleLayoutAdapter.CustomViewHolder> {

    private Context mContext;
    private String titleName;
    private LayoutHelper mLayoutHelper;

    public CommoditySingleLayoutAdapter(Context context, String titleName, LayoutHelper helper) {
        mContext = context;
        mLayoutHelper = helper;
        this.titleName = titleName;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Every bind shows the same constructor title, whatever the position.
        holder.nameTv.setText(titleName);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the XML layout params but leaves attaching
        // the view to RecyclerView.
        return new CustomViewHolder(
                LayoutInflater.from(mContext).inflate(
                        R.layout.item_single_layout_title, parent, false));
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so this section is always a single title row.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the caller's helper, which decides how DelegateAdapter places this section.
        return mLayoutHelper;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;

        public CustomViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tab_name_tv);
        }
    }
}

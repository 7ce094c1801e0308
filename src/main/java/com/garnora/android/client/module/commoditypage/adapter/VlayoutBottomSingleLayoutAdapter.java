/*
 * Provides a single fixed footer row as one section of a vlayout DelegateAdapter. The LayoutHelper
 * given to the constructor is returned from onCreateLayoutHelper, so the caller decides how this
 * section is laid out. The row is the inflated vlayout_footer, with nothing bound to it.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.garnora.android.client.R;

public class VlayoutBottomSingleLayoutAdapter extends DelegateAdapter.Adapter<VlayoutBottomSingleLayoutAdapter.CustomViewHolder> {

    private Context mContext;

    private LayoutHelper mLayoutHelper;

    public VlayoutBottomSingleLayoutAdapter(Context context,
                                            LayoutHelper layoutHelper) {

        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vlayout_footer, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so the footer appears exactly once in its section.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        public CustomViewHolder(View view) {
            super(view);
        }
    }
}

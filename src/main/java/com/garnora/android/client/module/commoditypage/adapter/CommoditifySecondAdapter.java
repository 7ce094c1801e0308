/*
 * Adapter for CommodityBean items built on the cn.lemon.view RecyclerAdapter base.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.model.CommodityBean;

public class CommoditifySecondAdapter extends RecyclerAdapter<CommodityBean> {

    public CommoditifySecondAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    /**
     * Holder that only passes its view to BaseViewHolder and keeps no child views of its own.
     */
    class CommoditifyHolder extends BaseViewHolder<CommodityBean> {

        public CommoditifyHolder(View itemView) {
            super(itemView);
        }
    }
}

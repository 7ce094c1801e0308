/*
 * Recycler adapter for store rows. Each holder it creates receives the context and the commodity
 * detail name given to the constructor, so every row passes that same name to its dialog.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.model.StoresBean;

public class AvaliableMallAdapter extends RecyclerAdapter<StoresBean> {
    private Context context;

    public AvaliableMallAdapter(Context activity, String commodityDetailName) {
        super(activity);
        this.context = activity;
        this.commodityDetailName = commodityDetailName;
    }

    private String commodityDetailName;

    @Override
    public BaseViewHolder<StoresBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same kind of holder.
        return new AvaliableMallHolder(parent, context, commodityDetailName);
    }
}

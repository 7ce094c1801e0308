/*
 * Adapter on the shared recycler base class that makes every row a RoadHelpHolder, which binds
 * each store item itself.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

public class RoadHelpAdapter extends RecyclerAdapter{

    public RoadHelpAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RoadHelpHolder(parent);
    }
}

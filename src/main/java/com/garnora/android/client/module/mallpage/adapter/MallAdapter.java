/*
 * Recycler adapter for the store list; every view type gets a MallHolder, which does all row
 * binding and click handling.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.model.StoresBean;

public class MallAdapter extends RecyclerAdapter<StoresBean> {


    public MallAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<StoresBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new MallHolder(parent);
    }
}

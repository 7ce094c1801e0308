/*
 * Adapts a list of ServiceResponse areas for a RecyclerView and creates each row as a
 * ServiceHolder. The status given to the constructor is passed unchanged to every holder.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.module.userpage.entity.ServiceResponse;

public class ServiceAdapter extends RecyclerAdapter<ServiceResponse> {
    private String status;

    public ServiceAdapter(Context context, String status) {
        super(context);
        this.status = status;
    }

    @Override
    public BaseViewHolder<ServiceResponse> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(parent, status);}
}

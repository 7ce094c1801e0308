/*
 * A recycler adapter for HotCityResponse items that ignores the view type and creates a CityHolder
 * for every row, so all row binding and click handling lives in CityHolder.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.model.HotCityResponse;

public class CityListAdapter extends RecyclerAdapter<HotCityResponse> {

    public CityListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<HotCityResponse> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new CityHolder(parent);
    }
}

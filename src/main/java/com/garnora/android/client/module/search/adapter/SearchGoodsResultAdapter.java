/*
 * Recycler adapter for goods search results; every row gets a SearchGoodsResultHolder, which
 * inflates the row and binds each SearchGoodsItemBean.
 */
package com.garnora.android.client.module.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.module.search.model.SearchGoodsItemBean;

public class SearchGoodsResultAdapter extends RecyclerAdapter<SearchGoodsItemBean> {
    public SearchGoodsResultAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<SearchGoodsItemBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one holder and layout.
        return new SearchGoodsResultHolder(parent);
    }
}

/*
 * Supplies the vertical product list on the second-level page, handing every row to a
 * CommodityHolder, which does the binding.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.model.CommodityBean;

/*
 * 说明 商品二级页面 进入后 右侧竖向排列RecycleView 的adapter
 */
public class CommoditySecondAdapter extends RecyclerAdapter<CommodityBean> {
    public CommoditySecondAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<CommodityBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // The same holder type is created for every viewType.
        return new CommodityHolder(parent);
    }
}

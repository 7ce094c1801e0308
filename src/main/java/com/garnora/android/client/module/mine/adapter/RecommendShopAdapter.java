/*
 * Recycler adapter for recommended shops whose holders are built from the item_recommened_shop
 * layout. In onInitializeView, each holder looks up five text views for the shop name, time,
 * remaining days, share amount and total amount.
 */
package com.garnora.android.client.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.module.mine.entity.RecommendShopItem;

public class RecommendShopAdapter extends RecyclerAdapter<RecommendShopItem> {

    public RecommendShopAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<RecommendShopItem> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type; viewType is ignored.
        return new ViewHolder(parent, R.layout.item_recommened_shop);
    }

    private class ViewHolder extends BaseViewHolder<RecommendShopItem> {
        /**
         * These fields stay null until onInitializeView has run.
         */
        TextView tvShopName, tvShopTime, tvLeftDays, tvShareMoney, tvTotalMoney;

        public ViewHolder(ViewGroup parent, int id) {
            super(parent, id);
        }

        @Override
        public void onInitializeView() {
            tvShopName = (TextView) itemView.findViewById(R.id.tvShopName);
            tvShopTime = (TextView) itemView.findViewById(R.id.tvShopTime);
            tvLeftDays = (TextView) itemView.findViewById(R.id.tvLeftDays);
            tvShareMoney = (TextView) itemView.findViewById(R.id.tvShareMoney);
            tvTotalMoney = (TextView) itemView.findViewById(R.id.tvTotalMoney);
        }

        @Override
        public void setData(RecommendShopItem data) {

        }

        @Override
        public void onItemViewClick(RecommendShopItem data) {

        }
    }
}

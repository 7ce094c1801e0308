/*
 * Defines a RecyclerView adapter with two kinds of row: position 0 uses the no-coupon layout and
 * every later position uses the coupon layout. Its item count is zero and binding does nothing, so
 * the holders only wrap inflated views.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.android.client.R;

public class UseCouponAdapter extends RecyclerView.Adapter{

    private Context mContext;

    public UseCouponAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Both layouts are inflated on every call without a parent, and only one of them is kept.
        // The chosen view therefore carries no RecyclerView layout params.
        View noCouponView = View.inflate(mContext, R.layout.item_coupon_type1,null);
        View couponView = View.inflate(mContext,R.layout.item_coupon,null);

        if(viewType ==1 ){
            holder = new NoCouponViewHolder(noCouponView);
        }else{
            holder = new CouponViewHolder(couponView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the first position and 2 marks all others, matching the check in
        // onCreateViewHolder.
        if(position ==0 ){
            return  1;
        }else{
            return  2;
        }
    }

    static class NoCouponViewHolder extends RecyclerView.ViewHolder {
        public NoCouponViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {

        public CouponViewHolder(View itemView) {
            super(itemView);
        }

    }
}

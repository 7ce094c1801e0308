/*
 * Shows recharge options as a RecyclerView grid and tracks one selected option by its position.
 * replaceAll swaps in a new list, and each bind sets the title and description and marks the item
 * selected when its position equals lastPressIndex. A tap toggles that index and redraws every
 * item. Choosing a new option also reports its amount and position to the listener set through
 * setOnChargeTypeClickListener.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.model.ChargeTpyeBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ReChargeGridViewAdapter extends RecyclerView.Adapter<ReChargeGridViewAdapter.BaseViewHolder> {
    private ArrayList<ChargeTpyeBean> dataList = new ArrayList<>();
    /**
     * Position of the selected option, or -1 when none is selected; at most one option is selected
     * at a time.
     */
    private int lastPressIndex =-1;
    /**
     * Clears the list and copies in the new items; null or empty input leaves the grid empty. The
     * selection index is not reset, so it keeps pointing at the same position in the new list.
     */
    public void replaceAll(List<ChargeTpyeBean> resultList) {
        dataList.clear();
        if(resultList!=null && resultList.size()>0){
            dataList.addAll(resultList);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge_gridview, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }
    public int getLastPressIndex() {
        return lastPressIndex;
    }

    /**
     * Lets callers select or clear an option from code. The full redraw updates the selected state
     * of every visible item.
     */
    public void setLastPressIndex(int lastPressIndex) {
        this.lastPressIndex = lastPressIndex;
        notifyDataSetChanged();
    }
    private class OneViewHolder extends BaseViewHolder {
        private final TextView mTvMoney;
        private final TextView mTvRemark;

        public OneViewHolder(View itemView) {
            super(itemView);
            mTvMoney = (TextView) itemView.findViewById(R.id.tvMoney);
            mTvRemark = (TextView) itemView.findViewById(R.id.tvRemark);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Example: with item 2 selected, tapping item 2 sets the index to -1 and calls
                    // no listener. Tapping item 4 instead selects 4 and reports item 4's amount
                    // with position 4.
                    int position = getAdapterPosition();
                    if (lastPressIndex==position){
                        lastPressIndex=-1;
                    }else {
                        lastPressIndex=position;
                        // The listener must be set before the first tap on an unselected option,
                        // since it is called without a null check.
                        mOnChargeTypeClickListener.onChargeTypeClick(dataList.get(position).amount,position);
                    }
                    // A full redraw is needed because the item that was selected before must also
                    // lose its selected state.
                    notifyDataSetChanged();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        @Override
        void setData(ChargeTpyeBean entity) {
                if (entity==null)
                    return;
                mTvMoney.setText(entity.title);
                mTvRemark.setText(entity.description);
                // Selection is set on every bind, so a recycled item never carries over the
                // selected state of the position it showed before.
                if (getAdapterPosition()==lastPressIndex){
                    itemView.setSelected(true);
                }else {
                    itemView.setSelected(false);
                }
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
        /**
         * Empty default; OneViewHolder overrides it to bind an option.
         */
        void setData(ChargeTpyeBean entity) {

        }
    }
    public interface OnChargeTypeClickListener{
        void onChargeTypeClick(String money,int position);
    }
    private OnChargeTypeClickListener mOnChargeTypeClickListener;

    public void setOnChargeTypeClickListener(OnChargeTypeClickListener onChargeTypeClickListener) {
        mOnChargeTypeClickListener = onChargeTypeClickListener;
    }
}

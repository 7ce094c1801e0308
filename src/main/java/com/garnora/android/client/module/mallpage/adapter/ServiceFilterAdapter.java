/*
 * Shows a list of commodity details as rows of specification text and broadcasts the tapped detail
 * on the app's RxBus. The adapter keeps its own list: setData swaps in the new items and redraws
 * every row. onBindViewHolder hides the divider on the last row only, and each row's click posts
 * the detail object that was bound to it.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class ServiceFilterAdapter extends RecyclerView.Adapter<ServiceFilterAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The adapter's own list: setData copies the caller's items into it, so later edits to the
     * caller's list show only after setData is called again.
     */
    private List<StoreServiceCondition.CommodityDetail> detailList = new ArrayList<>();

    public ServiceFilterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The old rows are cleared before the new ones are added, so a null argument throws
     * NullPointerException from addAll after the list is already empty.
     */
    public void setData(List<StoreServiceCondition.CommodityDetail> details) {
        detailList.clear();
        detailList.addAll(details);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_city_filter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final StoreServiceCondition.CommodityDetail commodityDetail = detailList.get(position);
        holder.nameTv.setText(commodityDetail.specification);
        // Both branches are needed because holders are recycled: a holder that was last may be
        // reused higher up. With 3 items, position 2 hides the divider and positions 0 and 1 show
        // it.
        if (position == detailList.size() - 1)
            holder.dividerView.setVisibility(View.GONE);
        else
            holder.dividerView.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The detail is captured when the row is bound, so subscribers receive that
                // CommodityDetail instance itself.
                RxBus.getInstance().post(commodityDetail);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes whenever its place in the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        private View dividerView;

        public ViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            dividerView = view.findViewById(R.id.divider);
        }
    }

}

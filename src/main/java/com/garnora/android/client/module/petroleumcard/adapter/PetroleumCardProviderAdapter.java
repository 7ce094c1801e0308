/*
 * Shows the fuel card providers as a list where each row has an icon, a name and a check mark. One
 * row at a time is selected, and clickPosion holds its index. A tap goes through the holder's
 * click listener, which first reports the position to the optional CommClickListener, then stores
 * it as the selection and redraws every row. setClickPosion changes the selection from outside
 * without calling the listener. The adapter keeps its own list, and setListData replaces the
 * contents of that list rather than the list itself.
 */
package com.garnora.android.client.module.petroleumcard.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardProviderBean;
import com.garnora.android.client.service.listener.CommClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class PetroleumCardProviderAdapter extends RecyclerView.Adapter<PetroleumCardProviderAdapter.PetroleumCardProviderAdapterViewHolder> {

    /**
     * The constructor and setListData copy entries into this list, so later changes to the
     * caller's list do not appear until setListData is called again.
     */
    private ArrayList<PetroleumCardProviderBean> listData = new ArrayList<>();
    public PetroleumCardProviderAdapter(List<PetroleumCardProviderBean> listData) {
        this.listData.addAll(listData);
    }
    private CommClickListener clickListener;
    /**
     * Starts at 0, so the first row shows as selected before any tap; it is not range-checked, and
     * a value past the end simply marks no row.
     */
    private int clickPosion = 0;
    @Override
    public PetroleumCardProviderAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_petroleum_card_provider, null);
        return new PetroleumCardProviderAdapterViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(PetroleumCardProviderAdapterViewHolder holder, int position) {
        PetroleumCardProviderBean providerBean = listData.get(position);
        if(providerBean != null) {
            String headImageUrl = providerBean.getHeadImageUrl();
            String name = providerBean.getName();
            if(!TextUtils.isEmpty(headImageUrl)) {
                FrescoImageLoader.displayImage(headImageUrl, holder.ivHeadIcon);
            } else {
                // Rows are recycled, so the image is cleared explicitly; otherwise a provider with
                // no URL would keep the icon of whichever provider last used this row.
                holder.ivHeadIcon.setImageURI((Uri) null);
            }
            if(!TextUtils.isEmpty(name)) {
                holder.tvPetroleumCardName.setText(name);
            } else {
                // Likewise an empty name resets the text so a recycled row does not show an
                // earlier provider's name.
                holder.tvPetroleumCardName.setText("");
            }
            // INVISIBLE rather than GONE keeps the check mark's space in the layout, so the rows
            // keep the same shape whether or not they are selected.
            if(clickPosion == position) {
                holder.rlRootView.setSelected(true);
                holder.ivIsCheck.setVisibility(View.VISIBLE);
            } else {
                holder.rlRootView.setSelected(false);
                holder.ivIsCheck.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class PetroleumCardProviderAdapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHeadIcon)
        SimpleDraweeView ivHeadIcon;
        @BindView(R.id.tvPetroleumCardName)
        TextView tvPetroleumCardName;
        @BindView(R.id.ivIsCheck)
        ImageView ivIsCheck;
        @BindView(R.id.rlRootView)
        RelativeLayout rlRootView;
        public PetroleumCardProviderAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The holder has no adapter position when its item was removed or the data
                    // changed since the last layout; the tap is ignored, but the trace exit still
                    // runs so enter and exit stay paired.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The listener runs before clickPosion is updated, so calling getClickPosion
                    // inside the callback still returns the previous selection.
                    if(clickListener != null) {
                        clickListener.myClick(getAdapterPosition());
                    }
                    clickPosion = getAdapterPosition();
                    // A full refresh redraws both the old and the new selection; for example, with
                    // row 0 selected, a tap on row 2 clears row 0's check and shows row 2's.
                    notifyDataSetChanged();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * Returns the live internal list, not a copy, so changes made through it show on screen only
     * after the adapter is notified.
     */
    public ArrayList<PetroleumCardProviderBean> getListData() {
        return listData;
    }

    public void setListData(List<PetroleumCardProviderBean> listData) {
        // A null argument is ignored and the old rows stay; clickPosion is left as it is in either
        // case.
        if(listData != null) {
            this.listData.clear();
            this.listData.addAll(listData);
            notifyDataSetChanged();
        }
    }

    public CommClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(CommClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public int getClickPosion() {
        return clickPosion;
    }

    /**
     * Unlike a tap, this does not call clickListener; it only stores the index and redraws.
     */
    public void setClickPosion(int clickPosion) {
        this.clickPosion = clickPosion;
        notifyDataSetChanged();
    }
}

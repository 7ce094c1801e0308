/*
 * Shows recharge rows in a RecyclerView, each a money text and a time text, optionally preceded by
 * one header view supplied by the caller. getItemViewType, getItemCount and onBindViewHolder each
 * check mHeaderView to shift positions by one, so setting a header after rows exist moves every
 * row down. Data rows inflate their own layout and are filled from mDatas, while the header holder
 * only wraps the given view.
 */
package com.garnora.android.client.module.petroleumcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.module.petroleumcard.model.RechargeCardShowItem;
import com.garnora.android.client.service.listener.CommClickListener;

import java.util.List;

/**
 * When a header view is set, position 0 is reserved for it, so data rows sit one position after
 * their index in mDatas.
 */
public class RechargeOilCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 2;
    private View mHeaderView;
    private Context mContext;
    /**
     * Held by reference, so the caller's later changes to the list show after a notify call; the
     * list must not be null, since getItemCount reads its size.
     */
    private List<RechargeCardShowItem> mDatas;
    private CommClickListener itemClickListener;

    public RechargeOilCardAdapter(List<RechargeCardShowItem> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mContext = context;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Reports an insertion at position 0 so the RecyclerView shifts the existing rows, matching
     * the extra row getItemCount counts once mHeaderView is non-null.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public void setItemClickListener(CommClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is typed as header only when a header view has been set.
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // Every header holder wraps the same single mHeaderView, and its binding requires that
            // view to contain TextViews with ids reachMoney and reachTime.
            holder = new HeaderViewHolder(mHeaderView);
        } else {
            // attachToRoot is false: the parent only supplies layout parameters, and the
            // RecyclerView attaches the row itself.
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recharge_oil_card_header,parent,false);
            holder = new NomalViewHolder(layout);
        }
        return holder;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a header, the data index is position minus one because the header takes position 0;
        // for example, position 3 shows mDatas.get(2). Without a header, the index is the position.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof NomalViewHolder) {
                int index = mHeaderView == null ? position : position - 1;
                ((NomalViewHolder) holder).reachMoney.setText(mDatas.get(index).getMoney());
                ((NomalViewHolder) holder).reachMoney.setTextColor(mContext.getResources().getColor(R.color.color333333));
                ((NomalViewHolder) holder).reachTime.setText(mDatas.get(index).getChargeTime());
                ((NomalViewHolder) holder).reachTime.setTextColor(mContext.getResources().getColor(R.color.color333333));
            }
            return;
        } else if(getItemViewType(position) == TYPE_HEADER){
            if(holder instanceof HeaderViewHolder){

            }
        }


    }

    @Override
    public int getItemCount() {
        // With a header and five data items this returns 6; an empty list with a header still
        // shows the header row alone.
        return mHeaderView == null ? mDatas.size() : mDatas.size() + 1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reachMoney)
        TextView reachMoney;
        @BindView(R.id.reachTime)
        TextView reachTime;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class NomalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reachMoney)
        TextView reachMoney;
        @BindView(R.id.reachTime)
        TextView reachTime;
        public NomalViewHolder(View itemView) {
            // Binds reachMoney and reachTime from the inflated row layout, which must contain both
            // ids.
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}

/*
 * Fills a list of purchasable package rows and reports taps on them to one listener by position.
 * Every row is bound with the same fixed name and a price formatted from a fixed value, and the
 * count is fixed at twenty. The click handler is attached once per created view. It reads the
 * position that onBindViewHolder stores in the view's tag, so a recycled row reports the position
 * it was last bound to.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.sdk.utils.NumberUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PackagePurchaseAdapter extends RecyclerView.Adapter<PackagePurchaseAdapter.PackagePurchaseViewHolder> {
    private Context mContext;
    public PackagePurchaseAdapter(Context context){
        mContext = context;
    }
    @Override
    public PackagePurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.item_package_purchase,null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for click tracing, with the
                // listener call placed between them.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps are ignored until setOnItemClickListener has been given a non-null
                // listener.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onClickListener((Integer) v.getTag());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return new PackagePurchaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PackagePurchaseViewHolder holder, int position) {
        holder.tvName.setText("洗车套餐");
        holder.tvMoney.setText(NumberUtil.Instance.formatPrice("888"));
        // Stored here for the click handler, which casts the tag to Integer, so this must run
        // before any tap on the row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return 20;
    }
    static class PackagePurchaseViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvName;
        public final TextView tvMoney;

        public PackagePurchaseViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvMoney = (TextView) itemView.findViewById(R.id.tvMoney);

        }
    }
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener{
        void onClickListener(int position);
    }

}

/*
 * Shows service types as a single-choice list in which only the row at curPosition is checked.
 * curPosition starts at 0, so the first row is selected before any tap. The listener learns of the
 * selection once: either when the selected row is first bound, or right away when the user taps a
 * row. A tap also stores the chosen response in GenAndApplication.sShopServiceListResponse, sets
 * sNeedShowBookTime to true and rebinds every row to move the check mark.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseRecyclerAdapter;
import com.garnora.android.client.model.ShopServiceListResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ShopServiceTypeAdapter extends BaseRecyclerAdapter<ShopServiceListResponse, ShopServiceTypeAdapter.ViewHolder> {
    /**
     * Defaults to 0, so row 0 shows as checked and is reported on its first bind.
     */
    private int curPosition;
    /**
     * -1 means nothing has been reported yet. If the listener is set after the first bind, the
     * next bind of the selected row reports it.
     */
    private int mNotifiedPosition = -1;
    private OnServiceTypeListener mOnServiceTypeListener;

    public void setOnServiceTypeListener(OnServiceTypeListener mOnServiceTypeListener) {
        this.mOnServiceTypeListener = mOnServiceTypeListener;
    }

    public ShopServiceTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shop_service_type_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItemData(position));
    }

    public interface OnServiceTypeListener {
        void onSelectServiceType(int position);
    }

    @NBSInstrumented
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckedTextView tvShopTypeTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvShopTypeTitle = (CheckedTextView) itemView.findViewById(R.id.tvShopTypeTitle);
            tvShopTypeTitle.setOnClickListener(this);
        }

        private void bind(final ShopServiceListResponse detailBean) {
            if (detailBean != null) {
                // The listener fires here only if the selected type has not been reported yet,
                // so rebinding the selected row does not report it again.
                boolean isChecked = curPosition == getAdapterPosition();
                if (isChecked && mOnServiceTypeListener != null && mNotifiedPosition != curPosition) {
                    mNotifiedPosition = curPosition;
                    mOnServiceTypeListener.onSelectServiceType(curPosition);
                }
                tvShopTypeTitle.setChecked(isChecked);
                String shopTypeTitle = detailBean.name;
                tvShopTypeTitle.setText(shopTypeTitle);
            }
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            int id = view.getId();
            switch (id) {
                case R.id.tvShopTypeTitle:
                    // The position is read at tap time so it matches the row that was actually
                    // tapped.
                    curPosition = getAdapterPosition();
                    GenAndApplication.sShopServiceListResponse = list.get(curPosition);
                    GenAndApplication.sNeedShowBookTime = true;
                    if (mOnServiceTypeListener != null) {
                        // Recorded before the callback so the rebind from notifyDataSetChanged
                        // below does not report the same position again.
                        mNotifiedPosition = curPosition;
                        mOnServiceTypeListener.onSelectServiceType(curPosition);
                    }
                    // Redraws every row so the previously checked row clears and the new one
                    // checks.
                    notifyDataSetChanged();
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}

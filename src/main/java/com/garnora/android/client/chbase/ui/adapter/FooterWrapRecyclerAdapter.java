/*
 * Wraps another RecyclerView adapter and adds one footer row after its items. The footer shows a
 * loading status that callers change through showLoading, showNoMore, showError and showNormal.
 * Positions below the wrapped count, and every view type other than the footer's, go to the
 * wrapped adapter. The field status keeps the latest value, so a footer bound later still shows
 * it.
 */
package com.garnora.android.client.chbase.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.view.FooterLoadingLayout;

public class FooterWrapRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * The wrapped adapter must not use -1 as one of its own view types. Otherwise its rows would
     * be inflated as footers.
     */
    private static final int TYPE_FOOTER_LOADING = -1;
    private RecyclerView.Adapter mRealAdapter;
    /**
     * Holds only the most recently bound footer view.
     */
    private FooterLoadingLayout mLoadingLayout;
    /**
     * Starts at 0, the same value showLoading sets.
     */
    private int status = 0;

    public FooterWrapRecyclerAdapter(RecyclerView.Adapter adapter) {
        mRealAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (TYPE_FOOTER_LOADING == viewType) {
            mLoadingLayout = (FooterLoadingLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_footer_loading, parent, false);
            viewHolder = new FooterLoadingViewHolder(mLoadingLayout);
        } else {
            viewHolder = mRealAdapter.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int adapterCount = mRealAdapter.getItemCount();
        if (position < adapterCount) {
            mRealAdapter.onBindViewHolder(holder, position);
        } else {
            // Re-reads the footer from the holder on each bind, because RecyclerView may bind a
            // different footer view than the one last created.
            mLoadingLayout = (FooterLoadingLayout) holder.itemView;
            mLoadingLayout.setLoadingStatus(status);
        }
    }

    @Override
    public int getItemCount() {
        int adapterCount = mRealAdapter.getItemCount();
        // An empty wrapped list shows no footer at all. With 5 items, this returns 6, and position
        // 5 is the footer.
        return adapterCount <= 0 ? 0 : adapterCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int adapterCount = mRealAdapter.getItemCount();
        // Only the position equal to the wrapped count is the footer. For example, with 5 items,
        // position 5 returns -1.
        return position == adapterCount ? TYPE_FOOTER_LOADING : mRealAdapter.getItemViewType(position);
    }

    public RecyclerView.Adapter getRealAdapter() {
        return mRealAdapter;
    }

    /**
     * If no footer has been bound yet, only the status is stored, and it is applied on the next
     * bind.
     */
    public void showNoMore() {
        status = 1;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadingStatus(status);
        }
    }

    public void showLoading() {
        status = 0;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadingStatus(status);
        }
    }

    public void showNormal() {
        status = 3;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadingStatus(status);
        }
    }

    public void showError() {
        status = 2;
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadingStatus(status);
        }
    }

    static class FooterLoadingViewHolder extends RecyclerView.ViewHolder {

        public FooterLoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}

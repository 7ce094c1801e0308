/*
 * Watches a BaseRecycleFragment's adapter. On every full data change it checks the adapter's list
 * and posts MSG_EMPTY_LIST to the fragment's handler when the list is empty.
 */
package com.garnora.android.client.base;

import android.support.v7.widget.RecyclerView;

class BaseRecycleEmptyListObserver extends RecyclerView.AdapterDataObserver {
    final BaseRecycleFragment fragment;

    BaseRecycleEmptyListObserver(BaseRecycleFragment fragment) {
        this.fragment = fragment;
    }

    public void onChanged() {
        int count = this.fragment.listAdapter.getList().size();
        if(count == 0){
            this.fragment.handler.sendEmptyMessage(BaseRecycleFragment.MSG_EMPTY_LIST);
        }
    }
}

package com.garnora.android.client.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a plain list, one row per item. Subclasses create and bind the rows
 * with getItemData.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> list = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null for a position outside the list, e.g. NO_POSITION (-1) from a row being
     * removed.
     */
    public T getItemData(int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * Appends the items; a null list adds nothing.
     */
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the context, the inflater and the data; the adapter cannot be used afterwards.
     */
    public void onDestory() {
        mContext = null;
        mInflater = null;
        if (list != null) {
            list.clear();
            list = null;
        }
    }
}

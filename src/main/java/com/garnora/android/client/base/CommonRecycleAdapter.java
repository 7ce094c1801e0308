/*
 * Keeps a list of data items for a RecyclerView and allows at most one header view before them and
 * one footer view after them. Adapter positions differ from list indexes by getOffset, which is
 * one when a header is set. Each public method that takes or reports a position converts between
 * the two before it touches dataList and before it calls the matching notify method. Subclasses
 * build and bind the view holders, using getItemViewType to tell header, data and footer rows
 * apart.
 */
package com.garnora.android.client.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * T is the data item type and VH the holder type; onCreateViewHolder and onBindViewHolder are left
 * to subclasses.
 */
public abstract class CommonRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int ITEM_VIEW_TYPE_HEADER = 0;
    public static final int ITEM_VIEW_TYPE_FOOTER = 1;
    public static final int ITEM_VIEW_TYPE_DATA = 2;

    protected LayoutInflater mInflater;
    /**
     * setList and the append and insert methods copy elements into this list; getList hands out
     * this same list, so changes made through it skip the notify calls.
     */
    protected ArrayList<T> dataList = new ArrayList<>();
    protected Context context;
    protected View headerView;
    protected View footerView;

    public CommonRecycleAdapter(Context context) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: five items with both a header and a footer give seven rows.
        int count = dataList.size();
        if (headerView != null) {
            count++;
        }
        if (footerView != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Defaults to footer, so any position past the header and data rows reports footer.
        // Example with a header and three items: position 0 is header, dataCount becomes 4 so
        // positions 1 to 3 are data, and position 4 is footer.
        int viewType = ITEM_VIEW_TYPE_FOOTER;
        if (position == 0 && hasHaderView()) {
            viewType = ITEM_VIEW_TYPE_HEADER;
        } else {
            int dataCount = dataList.size();
            if (hasHaderView()) {
                dataCount++;
            }
            if (position < dataCount) {
                viewType = ITEM_VIEW_TYPE_DATA;
            }
        }
        return viewType;
    }

    public List<T> getList() {
        return dataList;
    }

    public void setList(List<T> list) {

        // A null list is ignored and leaves the current items in place; an empty list clears them.
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加多条信息
     */
    public void appendItems(List<T> itemList) {
        dataList.addAll(itemList);
        // The first new row is the size after adding, minus the number added, shifted by the
        // header. Example: three items, two new ones and a header give 5 - 2 + 1 = 4, so rows 4
        // and 5 are reported.
        notifyItemRangeInserted(dataList.size() - itemList.size() + getOffset(), itemList.size());
    }

    /**
     * 添加单条信息
     */
    public void appendItem(T item) {
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1 + getOffset());
    }

    /**
     * 添加单条信息
     */
    public void appendItem(int pos, T item) {

        // Here pos is a list index, not an adapter position; any index at or past the end appends
        // instead of throwing.
        if (pos >= dataList.size()) {
            dataList.add(item);
            notifyItemInserted(dataList.size() - 1 + getOffset());
        } else {
            dataList.add(pos, item);
            notifyItemInserted(pos + getOffset());
        }
    }

    /**
     * 从指定位置插入item
     *
     * @param position pos
     * @param item     item
     */
    public void insertItem(int position, T item) {
        // Here position is an adapter position. It is clamped to between 0 and the last current
        // index, so on an empty list it becomes 0 and a too-large value inserts before the last
        // item. Example with a header and three items: 10 becomes 9, then 2.
        position = position - getOffset();
        if (position >= dataList.size()) {
            position = dataList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        dataList.add(position, item);
        notifyItemInserted(getOffset() + position);
    }

    /**
     * 从指定位置插入items
     *
     * @param position 插入位置
     * @param itemList itemList
     */
    public void insertItems(int position, List<T> itemList) {
        position = position - getOffset();
        if (position >= dataList.size()) {
            position = dataList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        dataList.addAll(position, itemList);
        notifyItemRangeInserted(getOffset() + position, itemList.size());
    }

    /**
     * 删除item 直接把item索引删除，然后调用notifyItemRemoved()
     *
     * @param t t
     */
    public void removeItem(T t) {
        // indexOf and remove both use equals, so only the first matching item is removed; an item
        // not in the list changes nothing.
        int position = dataList.indexOf(t);
        if (position < 0) {
            return;
        }
        dataList.remove(t);
        // When the last item goes, the whole list is redrawn instead of animating a single
        // removal.
        if (dataList.size() == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(getOffset() + position);
        }
    }

    /**
     * 删除指定位置的item
     *
     * @param position pos
     */
    public void removeItem(int position) {
        // Takes an adapter position; the header row maps below zero and is ignored.
        position = position - getOffset();
        if (position >= 0) {
            dataList.remove(position);
            if (dataList.size() == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position + getOffset());
            }
        }
    }

    /**
     * 移动item
     *
     * @param fromPosition from
     * @param toPosition   to
     * @return 是否移动
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        boolean moved = false;
        // Returns false only when both positions are equal; every other call reports a move.
        if (fromPosition == toPosition) {
            return moved;
        }
        // Both are adapter positions. Swapping neighbours one step at a time carries the item to
        // its target while the items between shift by one; e.g. with a header, moving from 1 to 3
        // swaps indexes 0 and 1, then 1 and 2.
        fromPosition = fromPosition - getOffset();
        toPosition = toPosition - getOffset();
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition + getOffset(), toPosition + getOffset());
        moved = true;
        return moved;
    }

    /**
     * 根据给定的position得到对应item-t
     *
     * @param position pos
     * @return T
     */
    public T getItem(int position) {
        position = position - getOffset();
        // Header, footer and out-of-range positions all give null rather than throwing.
        if (position < 0 || position > dataList.size() - 1) {
            return null;
        }
        return dataList.get(position);
    }

    /**
     * 清除item时，把item中的数据清空 并 刷新界面
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 偏移量 默认判断仅处理一个header
     *
     * @return offset
     */
    private int getOffset() {
        // Only a header shifts data positions; the footer sits after the data.
        return hasHaderView() ? 1 : 0;
    }

    public boolean hasHaderView() {
        return headerView != null;
    }

    public boolean hasFooterView() {
        return footerView != null;
    }

    public void setHeaderView(View headerView) {
        // Passing null removes the header; a full refresh is used because every data row's
        // position moves by one.
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Drops every reference the adapter holds. Afterwards dataList is null, so getItemCount and
     * the list methods would throw, and the adapter must no longer be attached or used.
     */
    public void onDestory() {
        if (mInflater != null) {
            mInflater = null;
        }

        if (context != null) {
            context = null;
        }

        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (headerView != null) {
            headerView = null;
        }
        if (footerView != null) {
            footerView = null;
        }
    }
}

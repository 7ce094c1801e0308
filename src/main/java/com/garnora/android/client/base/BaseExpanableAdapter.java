package com.garnora.android.client.base;

import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list adapter whose groups are the items of listData. Subclasses supply the children
 * and the views; group and child ids are their positions.
 */
public abstract class BaseExpanableAdapter<T> extends BaseExpandableListAdapter {
    protected List<T> listData = new ArrayList<>();

    @Override
    public int getGroupCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    /**
     * No child type is known here; subclasses with child data override this.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void clearData() {
        listData.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops the data; the adapter shows nothing afterwards.
     */
    public void onDestroy() {
        if (listData != null) {
            listData.clear();
        }
    }
}

package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the zhy FlowLayout library's tag adapter: holds the items, makes one view per item
 * through getView, and holds the positions to show selected. setSelectedList also updates a
 * TagFlowLayout the adapter is already set on.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void setSelectedList(int... positions) {
        mCheckedPosList.clear();
        for (int position : positions) {
            mCheckedPosList.add(position);
        }
        if (mLayout != null) {
            mLayout.applySelection(mCheckedPosList);
        }
    }

    int getCount() {
        return mTagDatas.size();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}

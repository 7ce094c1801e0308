package com.garnora.android.client.module.homepage.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * View lookup for rows of plain list adapters: a row's child views are found once and cached by
 * id in a SparseArray kept as the row view's tag, so a recycled row finds them again without
 * searching.
 */
public class CommonViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}

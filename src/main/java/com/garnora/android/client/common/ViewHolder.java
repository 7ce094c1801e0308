package com.garnora.android.client.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder for one row of a CommonAdapter. It is kept as the row view's tag, and looked-up child
 * views are cached by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mViews = new SparseArray<>();
        // Inflated against the parent, so the row gets layout params of the parent's type.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of a recycled row; a null convertView builds a new row.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}

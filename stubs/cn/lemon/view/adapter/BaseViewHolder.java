package cn.lemon.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the RefreshRecyclerView library's row holder. The constructor inflates the row
 * (or takes a ready view) and then calls onInitializeView, where subclasses look up their views.
 * RecyclerAdapter calls setData on every bind and onItemViewClick with the bound item when the
 * row is tapped.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * The item last bound by RecyclerAdapter; handed to onItemViewClick.
     */
    T boundData;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        onInitializeView();
    }

    /**
     * Runs once, at the end of the base constructor. Empty here.
     */
    public void onInitializeView() {
    }

    /**
     * Called on every bind with the row's item. Empty here.
     */
    public void setData(T data) {
    }

    /**
     * Called when the row is tapped, with the row's item. Empty here.
     */
    public void onItemViewClick(T data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }
}

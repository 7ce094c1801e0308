package cn.lemon.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RefreshRecyclerView library's adapter. It keeps the item list, asks the
 * subclass for a BaseViewHolder per row, binds each row through setData and sends a row tap to
 * onItemViewClick with that row's item. An optional header view (setHeader) is shown as the
 * first row, before the items.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final Context mContext;
    private final List<T> mData = new ArrayList<>();
    private View mHeader;

    public RecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }

    /**
     * The live item list.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Appends the items and redraws. A null list adds nothing.
     */
    public void addAll(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the view as the first row, full width unless it has its own layout params.
     */
    public void setHeader(View header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            if (mHeader.getLayoutParams() == null) {
                mHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder<>(mHeader);
        }
        final BaseViewHolder<T> holder = onCreateBaseViewHolder(parent, viewType);
        // Set before any bind, so a holder that sets its own click listener in setData replaces
        // this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    holder.onItemViewClick(holder.boundData);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        if (position < headerCount()) {
            return;
        }
        T item = mData.get(position - headerCount());
        holder.boundData = item;
        holder.setData(item);
    }
}

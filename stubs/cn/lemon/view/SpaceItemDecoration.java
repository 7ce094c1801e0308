package cn.lemon.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the RefreshRecyclerView library's spacing decoration: every item gets the given
 * left, top, right and bottom offsets, in pixels. The one-value form is a gap of that size below
 * each item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpaceItemDecoration(int space) {
        this(0, 0, 0, space);
    }

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}

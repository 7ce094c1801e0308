package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the zhy TagFlowLayout: a FlowLayout of tags made by a TagAdapter, where one tag at
 * a time can be selected. Tapping an unselected tag selects it (and drops the previous one);
 * tapping the selected tag clears the selection. After each tap the OnTagClickListener runs,
 * then the OnSelectListener with the new selection. A selected tag's view is in the selected and
 * checked states, so selector drawables on either state apply.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * A copy of the selected positions.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            container.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(container);
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tagView, position);
                }
            });
        }
        applySelection(adapter.getPreCheckedList());
    }

    /**
     * Shows the given positions as the selection; positions outside the tags are skipped.
     */
    void applySelection(Set<Integer> positions) {
        mSelectedView.clear();
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < getChildCount()) {
                mSelectedView.add(position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(mSelectedView.contains(i));
        }
    }

    private void onTagTapped(View tagView, int position) {
        Set<Integer> selection = new HashSet<>();
        if (!mSelectedView.contains(position)) {
            selection.add(position);
        }
        applySelection(selection);
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(getSelectedList());
        }
    }

    /**
     * Holds one tag view and passes its checked state down to it.
     */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                refreshDrawableState();
            }
            setSelected(checked);
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}

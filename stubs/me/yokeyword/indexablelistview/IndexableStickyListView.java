package me.yokeyword.indexablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the yokeyword IndexableStickyListView: a ListView showing an IndexableAdapter's
 * letter groups, with the title of the group at the top of the screen pinned over the list.
 * bindDatas gives the adapter its entries; a tap on an entry row calls the
 * OnItemContentClickListener with that entry.
 */
public class IndexableStickyListView extends FrameLayout {
    private final ListView mListView;
    private IndexableAdapter mAdapter;
    private TextView mStickyTitle;
    private OnItemContentClickListener mOnItemContentClickListener;

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object row = mAdapter.getItem(position);
                if (mOnItemContentClickListener != null && row instanceof IndexEntity) {
                    mOnItemContentClickListener.onItemClick(view, (IndexEntity) row);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyTitle();
            }
        });
    }

    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity indexEntity);
    }

    public void setAdapter(IndexableAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
        if (mStickyTitle != null) {
            removeView(mStickyTitle);
        }
        mStickyTitle = adapter.createTitleView(this);
        if (mStickyTitle.getBackground() == null) {
            // Without a background the pinned title would show the rows under it.
            mStickyTitle.setBackgroundColor(0xFFF0F0F0);
        }
        addView(mStickyTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateStickyTitle();
    }

    @SuppressWarnings("unchecked")
    public void bindDatas(List<? extends IndexEntity> datas) {
        mAdapter.setDatas(datas);
        mAdapter.notifyDataSetChanged();
        updateStickyTitle();
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        mOnItemContentClickListener = listener;
    }

    private void updateStickyTitle() {
        if (mStickyTitle == null) {
            return;
        }
        String title = mAdapter.getSectionTitle(mListView.getFirstVisiblePosition());
        mStickyTitle.setVisibility(title == null ? GONE : VISIBLE);
        mStickyTitle.setText(title);
    }
}

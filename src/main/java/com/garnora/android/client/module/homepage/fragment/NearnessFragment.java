package com.garnora.android.client.module.homepage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.mallpage.adapter.MallAdapter;

import java.util.List;

/**
 * 附近门店: the first page of the home store floor (StoreLayout). It shows the stores near the
 * current location as store-list rows; a row opens the store's detail screen.
 */
public class NearnessFragment extends Fragment {

    FragmentActivity mContext;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTv;
    private MallAdapter mAdapter;
    /**
     * The last list given to setData; kept so data that arrives before the view is shown later.
     */
    private List<StoresBean> mStores;

    public static NearnessFragment newInstance(FragmentActivity context) {
        NearnessFragment fragment = new NearnessFragment();
        fragment.mContext = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_store, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mEmptyTv = (TextView) view.findViewById(R.id.store_empty_tv);
        mEmptyTv.setText(emptyTextId());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The floor sits inside the home list, which does the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new MallAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        showStores();
        return view;
    }

    /** The text shown while the list is empty. */
    int emptyTextId() {
        return R.string.home_store_nearness_empty;
    }

    /**
     * May be called with null (nothing loaded yet) and before the view exists.
     */
    public void setData(List<StoresBean> stores) {
        mStores = stores;
        showStores();
    }

    private void showStores() {
        if (mAdapter == null) {
            return;
        }
        mAdapter.clear();
        mAdapter.addAll(mStores);
        boolean empty = mStores == null || mStores.isEmpty();
        mEmptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecyclerView = null;
        mEmptyTv = null;
        mAdapter = null;
    }
}

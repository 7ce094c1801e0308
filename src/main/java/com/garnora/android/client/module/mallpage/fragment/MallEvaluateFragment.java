/*
 * Shows the reviews for a store and commodity detail in a refreshable list topped by a rating
 * header. newInstance packs both ids into the fragment arguments; init reads them back, binds the
 * views and builds the list, its adapter and the header; initPresenter then creates the presenter
 * and asks it for the first page. The presenter reports back through the view callbacks below,
 * where loadSuccess fills the header and appends rows, and onDestroy detaches the presenter.
 */
package com.garnora.android.client.module.mallpage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.SpaceItemDecoration;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.module.mallpage.adapter.MallEvaluteAdapter;
import com.garnora.android.client.module.mallpage.entity.response.MallEvaluteResponse;
import com.garnora.android.client.module.mallpage.presenter.MallEvalutePresenter;
import com.garnora.android.client.module.mallpage.view.MallEvaluteView;

public class MallEvaluateFragment extends BaseFragment implements MallEvaluteView {
    @BindView(R.id.refreshView)
    RefreshRecyclerView refreshRecyclerView;

    private MallEvalutePresenter mallEvalutePresenter;
    private int page = 0;
    private String storeId;
    private MallEvaluteAdapter mallEvaluteAdapter;
    private View headView;
    private RatingBar ratingBar;
    private String commodityDetailId;
    private TextView scoreTv;

    public static MallEvaluateFragment newInstance(String storeId, String commodityDetailId) {
        MallEvaluateFragment fragment = new MallEvaluateFragment();
        Bundle args = new Bundle();
        // The store id is stored under the key "userId"; init reads the same key, so both must
        // change together.
        args.putString("userId", storeId);
        args.putString("commodityDetailId", commodityDetailId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_mall_evalute;
    }

    @Override
    protected void init(View contentView) {
        ButterKnife.bind(this, contentView);
        // Without arguments both ids stay null and are passed on to the presenter as null.
        Bundle arg = getArguments();
        if (arg != null) {
            storeId = arg.getString("userId");
            commodityDetailId = arg.getString("commodityDetailId");
        }
        // Runs after binding, since it uses the bound refreshRecyclerView.
        initRefreshView();
    }

    private void initRefreshView() {
        refreshRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 20));
        mallEvaluteAdapter = new MallEvaluteAdapter(getActivity());
        refreshRecyclerView.setAdapter(mallEvaluteAdapter);
        // The header is inflated without a parent and handed to the adapter; ratingBar and scoreTv
        // keep references into it so loadSuccess can update them.
        headView = View.inflate(getActivity(), R.layout.evalute_header_view, null);
        ratingBar = (RatingBar) headView.findViewById(R.id.ratingBar);
        scoreTv = (TextView) headView.findViewById(R.id.tvScored);

        mallEvaluteAdapter.setHeader(headView);
    }

    @Override
    protected void initPresenter() {

        mallEvalutePresenter = new MallEvalutePresenter(this);
        // Requests with the page field, which starts at 0.
        mallEvalutePresenter.getMallEvaluteList(page, commodityDetailId, storeId);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {

    }

    @Override
    public void error(String msg) {
        showShortToastNoOffset(msg);
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    public void loadSuccess(MallEvaluteResponse mallEvaluteResponse) {
        // A null response leaves the header and the list unchanged.
        if (mallEvaluteResponse != null) {
            // The int score widens to float for the rating bar; a score of 4 sets rating 4.0 and
            // the text 4分.
            ratingBar.setRating(mallEvaluteResponse.score);
            scoreTv.setText(mallEvaluteResponse.score + "分");
            // Rows are appended to what the adapter already holds, then the list scrolls back to
            // the top.
            mallEvaluteAdapter.addAll(mallEvaluteResponse.rows);
            refreshRecyclerView.getRecyclerView().scrollToPosition(0);
        }


    }

    @Override
    public void loadFailure() {
        showShortToastNoOffset("获取评价数据失败");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter after the fragment's own teardown.
        mallEvalutePresenter.detachView();
    }
}

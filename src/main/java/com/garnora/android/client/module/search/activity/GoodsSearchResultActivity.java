package com.garnora.android.client.module.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.module.search.adapter.SearchGoodsResultAdapter;
import com.garnora.android.client.module.search.model.SearchResultGoodsBean;
import com.garnora.android.client.module.search.presenter.SearchGoodsResultPresenter;
import com.garnora.android.client.module.search.view.SearchGoodsResultView;
import com.garnora.sdk.utils.DisplayUtils;

/**
 * Goods that match the keywords, one page at a time: pull to reload from the first page, scroll
 * to the end for the next one. A row opens the goods details.
 */
public class GoodsSearchResultActivity extends StateActivity implements SearchGoodsResultView {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.keywords_tv)
    TextView keywordsTv;
    @BindView(R.id.goods_recycler_view)
    RefreshRecyclerView refreshView;

    private Unbinder unbinder;
    private SearchGoodsResultPresenter mPresenter;
    private SearchGoodsResultAdapter mAdapter;
    private String keywords;

    /**
     * currentPage is zero-based; load-more requests only while currentPage < totalPage.
     */
    private int currentPage = 0;
    private int totalPage = 0;

    public static void launch(Activity activity, String keywords) {
        Intent intent = new Intent(activity, GoodsSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_result);
        unbinder = ButterKnife.bind(this);
        keywords = getIntent().getStringExtra("keywords");
        if (keywords == null) {
            keywords = "";
        }
        keywordsTv.setText(keywords);
        refreshView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        refreshView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchGoodsResultAdapter(this);
        refreshView.setAdapter(mAdapter);
        refreshView.setRefreshAction(actionRefresh);
        refreshView.setLoadMoreAction(actionLoadMore);
        mPresenter = new SearchGoodsResultPresenter(this);
        refreshView.autoRefresh();
    }

    /**
     * State layouts start below the 48dp title bar, so back stays reachable.
     */
    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            currentPage = 0;
            mPresenter.loadSearchGoodsResult(keywords, currentPage, true);
        }
    };

    private Action actionLoadMore = new Action() {
        @Override
        public void onAction() {
            currentPage++;
            if (currentPage < totalPage) {
                mPresenter.loadSearchGoodsResult(keywords, currentPage, false);
            } else {
                refreshView.showNoMore();
            }
        }
    };

    @OnClick(R.id.back_iv)
    void clickView(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    public void loadResultSuccess(SearchResultGoodsBean responses, boolean isRefresh) {
        if (isNotEmpty(responses.pages)) {
            totalPage = Integer.valueOf(responses.pages);
        }
        if (isRefresh) {
            refreshView.getRecyclerView().scrollToPosition(0);
            mAdapter.clear();
        }
        if (responses.rows != null && responses.rows.size() > 0) {
            mAdapter.addAll(responses.rows);
        }
    }

    @Override
    public void loadResultFailure() {
        if (currentPage > 0) {
            currentPage--;
        }
        if (mAdapter.getData().isEmpty()) {
            showNetworkErrorLayout();
        } else {
            AppToast.toastMsgByStringResource(R.string.error_network);
        }
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        refreshView.autoRefresh();
    }

    /**
     * The list's own spinner shows the loading, started by the refresh.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        refreshView.dismissSwipeRefresh();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String msg) {
        if (currentPage > 0) {
            currentPage--;
        }
        refreshView.dismissSwipeRefresh();
        AppToast.toastMsg(msg);
    }

    @Override
    public void emptyData() {
        // Only an empty first page means there are no results at all.
        if (currentPage == 0) {
            showEmptyLayout();
        }
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        unbinder.unbind();
        super.onDestroy();
    }
}

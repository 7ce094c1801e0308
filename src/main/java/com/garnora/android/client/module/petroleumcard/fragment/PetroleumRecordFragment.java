/*
 * Paged list of recharge records for one type, read from the "type" argument. init binds the
 * RefreshRecyclerView, installs the adapter and wires the pull-to-refresh and load-more actions.
 * initPresenter creates the presenter and requests page 0 as a refresh. The presenter reports back
 * through the PetroleumRecordView callbacks, where loadRecordSucc updates totalPage and
 * currentPage and either clears and refills the list or appends to it. currentPage and totalPage
 * are shared between the two actions and that callback.
 */
package com.garnora.android.client.module.petroleumcard.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.module.petroleumcard.adapter.RechargeRecordListAdapter;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordBean;
import com.garnora.android.client.module.petroleumcard.presenter.PetroleumRecordPresenter;
import com.garnora.android.client.module.petroleumcard.view.PetroleumRecordView;
import com.garnora.android.client.widget.recycleview.SpaceItemDecoration;

public class PetroleumRecordFragment extends BaseFragment implements PetroleumRecordView {

    private String type;
    private PetroleumRecordPresenter recordPresenter;
    /**
     * currentPage is the last page loaded and starts at 0. totalPage stays 0 until a response
     * carries pages, so a load-more before that shows no more.
     */
    private int currentPage = 0;
    private int totalPage = 0;
    private RechargeRecordListAdapter recordListAdapter;
    @BindView(R.id.recycler_view)
    RefreshRecyclerView refreshView;
    private Unbinder unbinder;

    private Action refreshAction = new Action() {
        @Override
        public void onAction() {
            // A refresh restarts at page 0, and the true flag makes loadRecordSucc clear the list
            // instead of appending.
            currentPage = 0;
            recordPresenter.getPetroleumList(type, currentPage, true);
        }
    };

    private Action loadMore = new Action() {
        @Override
        public void onAction() {
            // The next page is checked first, and currentPage advances only once that page loads.
            // Example: with totalPage 3, pages 1 and 2 load and the attempt at 3 shows no more.
            // A refresh resets the count.
            int nextPage = currentPage + 1;
            if (nextPage < totalPage) {
                recordPresenter.getPetroleumList(type, nextPage, false);
            } else {
                refreshView.showNoMore();
            }
        }
    };

    @Override
    protected int layoutResId() {
        return R.layout.fragment_petroleum_record;
    }

    public static PetroleumRecordFragment newInstance(String type) {
        // fragment starts as null, so the check always passes and each call returns a new instance
        // with type in its arguments.
        PetroleumRecordFragment fragment = null;
        if (fragment == null) {
            fragment = new PetroleumRecordFragment();
            //设置固定的参数
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void init(View view) {
        Bundle bundle = getArguments();
        // type must be in the arguments set by newInstance, because every presenter request passes
        // it.
        type = bundle.getString("type");
        unbinder = ButterKnife.bind(this, view);
        refreshView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        refreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.addItemDecoration(new SpaceItemDecoration(20));
        recordListAdapter = new RechargeRecordListAdapter(getActivity(), type);
        refreshView.setAdapter(recordListAdapter);
        refreshView.setRefreshAction(refreshAction);
        refreshView.setLoadMoreAction(loadMore);
    }

    @Override
    protected void initPresenter() {
        recordPresenter = new PetroleumRecordPresenter(this);
        // The first load requests page 0 as a refresh.
        recordPresenter.getPetroleumList(type, currentPage, true);
    }


    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
        // Also stops the swipe-refresh spinner, so it ends after both refresh and load-more
        // requests.
        refreshView.dismissSwipeRefresh();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String error) {
        showShortToastNoOffset(error);
    }

    @Override
    public void emptyData() {
        refreshView.dismissSwipeRefresh();
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachBinder(unbinder);
        detachPresenter(recordPresenter);
    }

    @Override
    public void loadRecordSucc(RechargeRecordBean rechargeRecordBean, boolean isrefresh) {
        // pages is parsed with Integer.valueOf only when it is not empty. Otherwise totalPage
        // keeps its previous value.
        if (isNotEmpty(rechargeRecordBean.getPages())) {
            totalPage = Integer.valueOf(rechargeRecordBean.getPages());
        }
        if (isrefresh) {
            // If scrolling or clearing throws, the exception is only printed and the new rows are
            // still added below.
            try {
                refreshView.getRecyclerView().scrollToPosition(0);
                recordListAdapter.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isrefresh) {
            // A load-more success moves currentPage forward by one. A refresh leaves it alone,
            // since the refresh action already set it to 0.
            currentPage = currentPage + 1;
        }
        // Rows are appended only when the list is non-null and non-empty, so an empty page adds
        // nothing.
        if (null != rechargeRecordBean && null != rechargeRecordBean.getRows() && rechargeRecordBean.getRows().size() > 0) {
            recordListAdapter.addAll(rechargeRecordBean.getRows());
        }
    }

    @Override
    public void loadRecordFailure() {
        showShortToastNoOffset("获取充值记录失败");
    }
}

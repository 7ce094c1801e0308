/*
 * Shows the paged MARK log in a pull-to-refresh list. It uses the BalancePersenter, BalanceAdapter
 * and BalanceView callbacks that BalanceLogFragment uses, but type is fixed and only balanceType
 * comes from arguments. Load-more raises currentPage before it requests, and loadBalanceFailure
 * lowers it again, so currentPage is the page last asked for, not the last one loaded.
 * onDestroyView unbinds the views and detaches the presenter.
 */
package com.garnora.android.client.module.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.SpaceItemDecoration;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.module.mine.BalancePersenter;
import com.garnora.android.client.module.mine.adapter.BalanceAdapter;
import com.garnora.android.client.module.mine.entity.BalanceResponse;
import com.garnora.android.client.module.mine.view.BalanceView;
import com.orhanobut.logger.Logger;

public class IntegerLogFragment extends BaseFragment implements BalanceView {

    @BindView(R.id.refreshView)
    RefreshRecyclerView mRecyclerView;
    Unbinder unbinder;
    /**
     * Fixed value, sent as the type on every request.
     */
    private String type="MARK";
    private BalancePersenter balancePersenter;
    private BalanceAdapter balanceAdapter;
    private String balanceType;
    /**
     * Refresh resets it to 0, load-more raises it before the request, and failure steps it back.
     */
    private int currentPage = 0;
    private int totalPage = 0;
    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            currentPage = 0;
            balancePersenter.getBalanceList(currentPage,type, balanceType,true);
        }
    };
    private Action actionLoadMore = new Action() {
        @Override
        public void onAction() {
            // With totalPage 3 and currentPage 2, a pull makes it 3, 3 < 3 fails and no more is
            // shown. It stays 3, so each later pull raises it again and still shows no more until
            // a refresh.
            currentPage++;
            if(currentPage<totalPage) {
                balancePersenter.getBalanceList(currentPage,type,balanceType,false);
            }else{
                mRecyclerView.showNoMore();
            }
        }
    };

    public IntegerLogFragment() {
    }

    public static IntegerLogFragment newInstance(String balanceType) {
        IntegerLogFragment fragment = new IntegerLogFragment();
        Bundle args = new Bundle();
        args.putString("balanceType",balanceType);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int layoutResId() {
        return R.layout.fragment_integer_log;
    }

    @Override
    protected void init(View view) {
        unbinder= ButterKnife.bind(this, view);
        Bundle bundle=getArguments();
        if(bundle!=null){
            balanceType=bundle.getString("balanceType");
            // Logs the received balanceType through Logger at error level.
            Logger.e(balanceType);
        }
        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 2));
        // The adapter gets the same balanceType that every request carries.
        balanceAdapter=new BalanceAdapter(getActivity(),balanceType);
        mRecyclerView.setAdapter(balanceAdapter);
        mRecyclerView.setRefreshAction(actionRefresh);
        mRecyclerView.setLoadMoreAction(actionLoadMore);
    }

    @Override
    protected void initPresenter() {
        balancePersenter=new BalancePersenter(this);
        // Page 0 is requested as a refresh, so its success clears the adapter first.
        balancePersenter.getBalanceList(currentPage,type,balanceType,true);
    }
    @Override
    public void showLoading() {
        if(mRecyclerView!=null) {
            mRecyclerView.showSwipeRefresh();
        }else{
            showLoadingLayout();
        }
    }

    @Override
    public void hideLoading() {
        if(mRecyclerView!=null) {
            mRecyclerView.dismissSwipeRefresh();
        }else{
            dismissLoadingLayout();
        }
    }

    @Override
    public void networkError() {

    }

    @Override
    public void error(String error) {
        showShortToastNoOffset(error);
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
    public void loadBalanceSuccess(BalanceResponse data, boolean isRefresh) {
        if(isNotEmpty(data.pages)) {
            // A non-empty pages string sets the limit the load-more action checks; an empty one
            // keeps the old limit.
            totalPage = Integer.valueOf(data.pages);
        }
        // Unlike BalanceLogFragment, success does not move currentPage, because load-more already
        // raised it.
        if(isRefresh) {
            try {
                mRecyclerView.getRecyclerView().scrollToPosition(0);
                balanceAdapter.clear();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Null or empty rows leave the list as it is.
        if(data!=null&&data.rows!=null&&data.rows.size()>0) {
            balanceAdapter.addAll(data.rows);
        }
    }

    @Override
    public void loadBalanceFailure() {
        showShortToastNoOffset("获取积分明细失败");
        // Undoes the raise made by load-more: a failed page 2 brings it back to 1, so the next
        // pull asks for page 2 again. At 0 it stays 0.
        if(currentPage>0) {
            currentPage--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter detaches.
        unbinder.unbind();
        balancePersenter.detachView();
    }
}

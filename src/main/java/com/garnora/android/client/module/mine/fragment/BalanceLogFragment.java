/*
 * Shows one paged balance log in a pull-to-refresh list. The type and balanceType arguments from
 * newInstance are read in init and passed unchanged to every BalancePersenter.getBalanceList call.
 * initPresenter requests page 0 as a refresh, the refresh action requests page 0 again, and the
 * load-more action requests the page after currentPage. The presenter answers through the
 * BalanceView callbacks, where loadBalanceSuccess updates totalPage and currentPage so later pulls
 * know where to stop.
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

public class BalanceLogFragment extends BaseFragment implements BalanceView {

    @BindView(R.id.refreshView)
    RefreshRecyclerView mRecyclerView;
    Unbinder unbinder;
    private BalancePersenter balancePersenter;
    private BalanceAdapter balanceAdapter;
    private String balanceType;
    private String type;
    /**
     * Zero-based index of the last page added to the list; refresh resets it and only a successful
     * load-more raises it.
     */
    private int currentPage = 0;
    /**
     * Stays 0 until a response carries pages, so an early pull shows no more, since 0 + 1 < 0 is
     * false.
     */
    private int totalPage = 0;
    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            // Resetting here makes the next load-more ask for page 1 once the refreshed page 0 is
            // in.
            currentPage = 0;
            balancePersenter.getBalanceList(currentPage,type, balanceType,true);
        }
    };
    private Action actionLoadMore = new Action() {
        @Override
        public void onAction() {
            // The next page is requested and the page advances only when it loads. With pages = 3,
            // pulls request pages 1 and 2, and the third pull shows no more.
            if(currentPage + 1<totalPage) {
                balancePersenter.getBalanceList(currentPage + 1, type,balanceType,false);
            }else{
                mRecyclerView.showNoMore();
            }
        }
    };
    public static BalanceLogFragment newInstance(String type, String balanceType) {
        // The strings travel in the argument Bundle, so the fragment can be rebuilt from them;
        // init reads them back under the same keys.
        BalanceLogFragment fragment = new BalanceLogFragment();
        Bundle args = new Bundle();
        args.putString("balanceType", balanceType);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int layoutResId() {
        return R.layout.fragment_balance_log;
    }

    @Override
    protected void init(View view) {
        // The bind must come before any use of mRecyclerView below; onDestroyView releases this
        // Unbinder.
        unbinder= ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // With no arguments, both strings stay null and are still handed to the adapter and to
        // each request.
        if (args != null) {
            balanceType= args.getString("balanceType");
            type=args.getString("type");
        }
        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 2));
        // The adapter gets balanceType too, so the rows and the requests depend on the same
        // argument.
        balanceAdapter=new BalanceAdapter(getActivity(),balanceType);
        mRecyclerView.setAdapter(balanceAdapter);
        mRecyclerView.setRefreshAction(actionRefresh);
        mRecyclerView.setLoadMoreAction(actionLoadMore);
    }

    @Override
    protected void initPresenter() {
        balancePersenter=new BalancePersenter(this);
        // The first load uses isRefresh true, so its success clears the adapter before adding
        // rows.
        balancePersenter.getBalanceList(currentPage,type,balanceType,true);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter detaches.
        unbinder.unbind();
        balancePersenter.detachView();
    }

    @Override
    public void showLoading() {
        // Falls back to the base loading layout while the list view is not bound.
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
        // The presenter's message is shown as a toast, unchanged.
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
            // A non-empty pages string replaces totalPage, for example "3" makes it 3; an empty
            // one keeps the previous count.
            totalPage = Integer.valueOf(data.pages);
        }
        if(!isRefresh) {
            // Only a load-more success advances the page. The request asked for currentPage + 1,
            // so after this step currentPage names the page just added.
            currentPage++;
        }
        if(isRefresh) {
            // A refresh scrolls to the top and empties the list so page 0 replaces the old rows.
            // If either call throws, the stack trace is printed and the new rows are still added.
            try {
                mRecyclerView.getRecyclerView().scrollToPosition(0);
                balanceAdapter.clear();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Null or empty rows add nothing here; the empty layout is shown only through emptyData.
        if(data!=null&&data.rows!=null&&data.rows.size()>0) {
            balanceAdapter.addAll(data.rows);
        }
    }

    @Override
    public void loadBalanceFailure() {
        // currentPage stays as it was, so the next pull asks for the same failed page again.
        showShortToastNoOffset("获取明细失败");
    }
}

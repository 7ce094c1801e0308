/*
 * Shows one list of evaluations, chosen by the typeCode argument, as a paged list with
 * pull-to-refresh and load-more. The two Action fields drive the paging. Refresh resets
 * currentPage to 0 and asks EvalutePresenter for page 0 with isRefresh true. Load-more asks for
 * the next page until currentPage passes totalPage. The presenter answers through the EvaluteView
 * callbacks: getEvaluteSus stores the page count and clears or appends rows, while error and
 * getEvaluteFailure move currentPage back one step.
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
import cn.lemon.view.adapter.Action;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.module.mine.adapter.MineEvaluteAdapter;
import com.garnora.android.client.module.mine.entity.EvaluteResponse;
import com.garnora.android.client.module.mine.presenter.EvalutePresenter;
import com.garnora.android.client.module.mine.view.EvaluteView;

public class MineEvaluteItemFragment extends BaseFragment implements EvaluteView{

    /**
     * Bundle key under which newInstance stores the type; init reads the same key through the
     * literal "typeCode".
     */
    private static final String TYPECODE = "typeCode";

    @BindView(R.id.refreshView)
    RefreshRecyclerView refreshView;
    private Unbinder unbinder;

    private EvalutePresenter evalutePresenter;

    /**
     * Zero-based index of the page last asked for; the refresh and load-more actions,
     * initPresenter and the two failure callbacks are what change it.
     */
    private int currentPage;
    private String type;

    // 总页数
    private int totalPage;

    // 下拉刷新 //
    private Action actionRefresh = new Action() {
        @Override
        public void onAction() {
            // Page 0 is requested with isRefresh true, so getEvaluteSus clears the old rows before
            // adding the new ones.
            currentPage = 0;
            refreshView.showSwipeRefresh();
            evalutePresenter.getEvaluteList(type, currentPage,true);
        }
    };
    // 加载更多 //
    private Action actionLoadMore = new Action() {
        @Override
        public void onAction() {
            // Increments before the check, so with totalPage 3, pages 1 to 3 are fetched by
            // load-more and the fourth pull sets currentPage to 4 and shows no more; the index
            // stays past totalPage until a refresh resets it.
            currentPage++;
            if (currentPage <= totalPage) {
                evalutePresenter.getEvaluteList(type, currentPage,false);
            } else {//超过总页数，显示没有更多
                refreshView.showNoMore();
            }
        }
    };


    private RecyclerAdapter recyclerAdapter;

    public static MineEvaluteItemFragment newInstance(String typeCode) {

        Bundle args = new Bundle();
        args.putString(TYPECODE, typeCode);
        MineEvaluteItemFragment fragment = new MineEvaluteItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        refreshView.showSwipeRefresh();
    }

    @Override
    public void hideLoading() {
        // refreshView is set to null by the binding's unbind, so this callback can arrive after
        // onDestroyView.
        if(refreshView!=null) {
            refreshView.dismissSwipeRefresh();
        }
    }

    @Override
    public void networkError() {

    }

    @Override
    public void error(String error) {
        // A failed page is asked for again on the next pull.
        if (currentPage > 0) {
            currentPage--;
        }
        showShortToastNoOffset(error);
    }

    @Override
    public void emptyData() {
        refreshView.showNoMore();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_mine_evalute_item;
    }

    @Override
    protected void init(View view) {
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = (String) bundle.get("typeCode");
            // The adapter is given the same type that is sent with every list request.
            recyclerAdapter = new MineEvaluteAdapter(getActivity(),type);
        }

        refreshView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        refreshView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.setItemSpace(0, 0, 0, 20);
        refreshView.setAdapter(recyclerAdapter);
        refreshView.setRefreshAction(actionRefresh);
        refreshView.setLoadMoreAction(actionLoadMore);

    }

    @Override
    protected void initPresenter() {
        // First load: page 0 with isRefresh true, using the type read from the arguments in init.
        currentPage = 0;
        evalutePresenter = new EvalutePresenter(this);
        evalutePresenter.getEvaluteList(type,currentPage,true);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachBinder(unbinder);
        detachPresenter(evalutePresenter);
    }

    @Override
    public void getEvaluteSus(EvaluteResponse data, boolean isRefresh) {
        // totalPage changes only when the response carries a non-empty page count; otherwise it
        // keeps its old value (0 at first, so the first load-more pull shows no more).
        // Integer.valueOf throws on non-numeric text.
        if(isNotEmpty(data.pages)) {
            totalPage = Integer.valueOf(data.pages);
        }
        try {
            // On a refresh the list jumps to the top and drops its old rows; an exception here is
            // printed and swallowed, so the new rows are still appended below.
            if (isRefresh && refreshView !=null) {
                refreshView.getRecyclerView().scrollToPosition(0);
                recyclerAdapter.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A response with no rows adds nothing, so after a refresh the list stays empty.
        if(data != null && data.rows != null && data.rows.size()>0) {
            recyclerAdapter.addAll(data.rows);
        }
    }

    @Override
    public void getEvaluteFailure() {
        // Same one-step rollback as error, but with a fixed failure message instead of the
        // presenter's text.
        if (currentPage > 0) {
            currentPage--;
        }
        showShortToastNoOffset("获取数据失败");
    }
}

package com.garnora.android.client.module.wallet.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.garnora.android.client.module.wallet.adapter.WithdrawRecordAdapter;
import com.garnora.android.client.module.wallet.business.BankCardBiz;
import com.garnora.android.client.module.wallet.entity.WithDrawRecordResponse;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.presenter.ToolBarPresenter;
import com.garnora.sdk.utils.NumberUtil;

/**
 * 提现记录: the user's withdrawals, page by page (pages count from 0), through
 * BankCardBiz.getWithDrawRecord. A row opens WithdrawResultActivity (WithdrawRecordAdapter).
 */
public class WithdrawRecordActivity extends BaseActivity {

    private RefreshRecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private ToolBarPresenter mToolBarPresenter;
    private WithdrawRecordAdapter mAdapter;
    private BankCardBiz mBankCardBiz;
    private int currentPage = 0;
    private int totalPage = 0;

    private Action refreshAction = new Action() {
        @Override
        public void onAction() {
            currentPage = 0;
            loadRecord(true);
        }
    };

    private Action loadMoreAction = new Action() {
        @Override
        public void onAction() {
            if (currentPage + 1 < totalPage) {
                currentPage++;
                loadRecord(false);
            } else {
                mRecyclerView.showNoMore();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        mToolBarPresenter = new ToolBarPresenter(this);
        mToolBarPresenter.setTitle("提现记录");
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new WithdrawRecordAdapter(this);
        mBankCardBiz = new BankCardBiz(this);
        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshAction(refreshAction);
        mRecyclerView.setLoadMoreAction(loadMoreAction);
        mRecyclerView.autoRefresh();
    }

    private void loadRecord(final boolean refresh) {
        mBankCardBiz.getWithDrawRecord(currentPage, new OkhttpResponseListener<WithDrawRecordResponse>() {
            @Override
            public void onSuccess(WithDrawRecordResponse model) {
                mRecyclerView.dismissSwipeRefresh();
                if (!TextUtils.isEmpty(model.pages)) {
                    totalPage = (int) NumberUtil.Instance.toFloat(model.pages);
                }
                if (refresh) {
                    mAdapter.clear();
                }
                mAdapter.addAll(model.getRows());
                showEmpty();
            }

            /**
             * The biz reports a page without rows here.
             */
            @Override
            public void onDataNull() {
                mRecyclerView.dismissSwipeRefresh();
                if (refresh) {
                    mAdapter.clear();
                } else {
                    mRecyclerView.showNoMore();
                }
                showEmpty();
            }

            @Override
            public void onFailure() {
                mRecyclerView.dismissSwipeRefresh();
                // A failed page is asked for again on the next scroll.
                if (currentPage > 0) {
                    currentPage--;
                }
            }
        });
    }

    private void showEmpty() {
        mTvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        mBankCardBiz.onDestroy();
        mToolBarPresenter.onDestroy();
        super.onDestroy();
    }
}

package com.garnora.android.client.module.userpage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.MsgBean;
import com.garnora.android.client.model.MsgListBean;
import com.garnora.android.client.module.userpage.adapter.MsgAdapter;
import com.garnora.android.client.module.userpage.presenter.MsgPresenter;
import com.garnora.android.client.module.userpage.view.MessageView;
import com.garnora.android.client.widget.CustomToast;

/**
 * 消息中心: the user's push messages, page by page (pages count from 0). A tap opens
 * MsgDetailActivity through MsgAdapter.
 */
public class MsgActivity extends StateActivity implements MessageView {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.flag_tv)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RefreshRecyclerView mRecyclerView;

    private MsgPresenter msgPresenter;
    private MsgAdapter msgAdapter;
    private int currentPage = 0;
    private int totalPage = 0;

    private Action refreshAction = new Action() {
        @Override
        public void onAction() {
            currentPage = 0;
            msgPresenter.getMsgList(currentPage, true);
        }
    };

    private Action loadMoreAction = new Action() {
        @Override
        public void onAction() {
            currentPage++;
            if (currentPage < totalPage) {
                msgPresenter.getMsgList(currentPage, false);
            } else {
                mRecyclerView.showNoMore();
            }
        }
    };

    /**
     * From a non-Activity context the screen needs a task of its own.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        tvTitle.setText("消息中心");
        msgAdapter = new MsgAdapter(this);
        mRecyclerView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(msgAdapter);
        mRecyclerView.setRefreshAction(refreshAction);
        mRecyclerView.setLoadMoreAction(loadMoreAction);
        msgPresenter = new MsgPresenter(this);
        msgPresenter.getMsgList(currentPage, true);
    }

    /**
     * Coming back from a message shows its changed read state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        msgAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ivLeft)
    public void clickView(View view) {
        if (view.getId() == R.id.ivLeft) {
            finish();
        }
    }

    @Override
    public void getMsgListSuccess(MsgListBean response, boolean load) {
        // The presenter hides loading only after a refresh; a further page ends it here.
        dismissLoadingLayout();
        mRecyclerView.dismissSwipeRefresh();
        if (!TextUtils.isEmpty(response.pages)) {
            totalPage = Integer.valueOf(response.pages);
        }
        if (load) {
            msgAdapter.clear();
        }
        if (response.rows != null && !response.rows.isEmpty()) {
            msgAdapter.addAll(response.rows);
        }
        if (msgAdapter.getData().isEmpty()) {
            showEmptyLayout();
        } else {
            hideEmptyLayout();
        }
    }

    @Override
    public void getMsgListFailure() {
        dismissLoadingLayout();
        mRecyclerView.dismissSwipeRefresh();
        // A failed page is asked for again on the next pull.
        if (currentPage > 0) {
            currentPage--;
        }
    }

    @Override
    public void updateMsgStatusSuccess(MsgBean response) {

    }

    @Override
    public void updateMsgStatusFailure(MsgBean response) {

    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
        mRecyclerView.dismissSwipeRefresh();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String msg) {
        CustomToast.Instance.showDefaultToast(msg);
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
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        mRecyclerView.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        msgPresenter.detachView();
        super.onDestroy();
    }
}

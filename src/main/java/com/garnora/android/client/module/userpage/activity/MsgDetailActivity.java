package com.garnora.android.client.module.userpage.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.MsgBean;
import com.garnora.android.client.model.MsgListBean;
import com.garnora.android.client.module.userpage.presenter.MsgPresenter;
import com.garnora.android.client.module.userpage.view.MessageView;
import com.garnora.android.client.widget.CustomToast;

/**
 * 消息详情: one message from the "data" extra (MsgBean). Opening it marks the message read on
 * the server.
 */
public class MsgDetailActivity extends StateActivity implements MessageView {

    private MsgPresenter msgPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_msg_detail);
        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        TextView tvMsgTitle = (TextView) findViewById(R.id.tvMsgTitle);
        TextView tvMsgDate = (TextView) findViewById(R.id.tvMsgDate);
        TextView tvMsgBody = (TextView) findViewById(R.id.tvMsgBody);
        tvTitle.setText("消息详情");
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        msgPresenter = new MsgPresenter(this);
        MsgBean msgBean = (MsgBean) getIntent().getSerializableExtra("data");
        if (msgBean != null) {
            tvMsgTitle.setText(msgBean.title);
            tvMsgDate.setText(msgBean.createTime);
            tvMsgBody.setText(msgBean.content);
            msgPresenter.updateMsgRead(msgBean);
        }
    }

    @Override
    public void getMsgListSuccess(MsgListBean response, boolean load) {

    }

    @Override
    public void getMsgListFailure() {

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
    }

    @Override
    public void networkError() {

    }

    @Override
    public void error(String msg) {
        CustomToast.Instance.showDefaultToast(msg);
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void dismissEmptyData() {

    }

    @Override
    protected void onDestroy() {
        msgPresenter.detachView();
        super.onDestroy();
    }
}

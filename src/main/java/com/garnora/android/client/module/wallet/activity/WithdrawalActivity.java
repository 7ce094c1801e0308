package com.garnora.android.client.module.wallet.activity;

import android.os.Bundle;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.wallet.presenter.BankCardPresenter;
import com.garnora.android.client.module.wallet.presenter.IWithdrawPresenter;
import com.garnora.android.client.module.wallet.presenter.WechatPresenter;
import com.garnora.android.client.presenter.ToolBarPresenter;
import com.garnora.android.client.service.listener.MyClickListener;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.SpManager;

/**
 * 提现: withdraws profit-share (FEE) money. ATD.isChoosedWechat picks the way: WechatPresenter
 * (to the bound WeChat account) or BankCardPresenter (to the default bank card). The presenter
 * binds the page's views and does the checks and the request. The toolbar's right text opens the
 * withdrawal history.
 */
public class WithdrawalActivity extends BaseActivity {

    private ToolBarPresenter mToolBarPresenter;
    private IWithdrawPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        mToolBarPresenter = new ToolBarPresenter(this);
        mToolBarPresenter.setTitle("提现");
        mToolBarPresenter.setRight("提现记录");
        mToolBarPresenter.setRightClickListener(new MyClickListener() {
            @Override
            public void myClick(int position) {
                ActivityNavigationManager.getInstance().goActivity(WithdrawalActivity.this, WithdrawRecordActivity.class);
            }
        });

        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        if (data != null && data.isChoosedWechat) {
            mPresenter = new WechatPresenter(this);
        } else {
            mPresenter = new BankCardPresenter(this);
        }
        mPresenter.mTvYueMoney.setText("可提现金额：¥" + SpManager.loadStringValue("FEE", "0"));
        mPresenter.initListener();
    }

    /**
     * The bank-card presenter looks the default card up again each time the page comes back, e.g.
     * after binding one on MyBankCardActivity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestory();
        mToolBarPresenter.onDestroy();
        super.onDestroy();
    }
}

/*
 * Shared base for withdrawal screens. The constructor binds six views from the activity with
 * ButterKnife and creates the BankCardBiz used for network calls; subclasses supply onStart, the
 * listeners, validation and the request body. On success commit opens the result screen with the
 * new record id, then closes this screen and the balance screen. onDestory releases the bindings,
 * the activity reference and the business object.
 */
package com.garnora.android.client.module.wallet.presenter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.mine.activity.MineBalanceActivity;
import com.garnora.android.client.module.wallet.activity.WithdrawResultActivity;
import com.garnora.android.client.module.wallet.business.BankCardBiz;
import com.garnora.android.client.module.wallet.entity.BankCardBean;
import com.garnora.android.client.module.wallet.entity.WithDrawasRecordBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.AppManager;

/**
 * 提现的一些操作页面
 */

public abstract class IWithdrawPresenter {
    @BindView(R.id.tv_bank_tip)
    TextView tv_bank_tip;//xxx无法提交申请
    @BindView(R.id.tvWithdrawTip)
    TextView tvWithdrawTip;
    @BindView(R.id.tv_bank_bank)
    TextView mTvBankBank;
    @BindView(R.id.tv_yue_money)
    public TextView mTvYueMoney;
    @BindView(R.id.edt_cash_money)
    EditText mEdtCashMoney;
    @BindView(R.id.btnGoWithdraw)
    Button mBtnGoWithdraw;
    /**
     * Nulled right after unbinding, so a second onDestory call never unbinds again, which the
     * binding would reject.
     */
    private Unbinder unbinder;
    protected BaseActivity mActivity;
    protected BankCardBean mBankCardBean;
    protected BankCardBiz mBankCardBiz;
    /**
     * Starts false; BankCardPresenter sets it once an approved card has loaded, and its amount
     * watcher reads it.
     */
    protected boolean isBankCardVailable;

    public IWithdrawPresenter(BaseActivity mActivity) {
        this.mActivity = mActivity;
        // The activity's layout must already be set: every bound view is required, and a missing
        // one fails here.
        unbinder = ButterKnife.bind(this, mActivity);
        mBankCardBiz = new BankCardBiz(mActivity);
    }

    public void onDestory() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
        if (mBankCardBiz != null) {
            mBankCardBiz.onDestroy();
        }
    }

    public abstract void onStart();

    public abstract void initListener();

    /**
     * 请求网络，申请提现，并根据结果跳转相应activity
     */
    protected void commit() {
        //请求网路
        WithDrawasRecordBean withDrawApplayRequest = initApplayRequest();
        mBankCardBiz.applayWithDraw(withDrawApplayRequest, new OkhttpResponseListener<WithDrawasRecordBean>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(WithDrawasRecordBean model) {
                // 申请提交成功，把服务器返回的记录id传给结果页面
                ActivityTransferData transferData = new ActivityTransferData();
                transferData.withdrawRecordId = model.id;
                // Navigation runs before the finish calls, so mActivity is still a live context
                // when the result screen starts.
                ActivityNavigationManager.getInstance().goActivity(mActivity, WithdrawResultActivity.class, transferData);
                AppManager.Instance.finishActivity(mActivity);
                AppManager.Instance.finishActivity(MineBalanceActivity.class);
            }
        });
    }

    /**
     * 初始化提现申请的网络请求实体类
     */
    protected abstract WithDrawasRecordBean initApplayRequest();

    /**
     * 获取提现申请的各种必要参数，同时检验用户输入的内容是否真实有效
     */
    protected abstract boolean isAvailable();
}

/*
 * Runs the bank-card withdrawal screen on the shared presenter base. onStart loads the default
 * card, which sets the card label and whether the button may be enabled. A tap runs isAvailable
 * and only then commit, so initApplayRequest can rely on an approved card and a checked amount.
 */
package com.garnora.android.client.module.wallet.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.garnora.android.client.module.wallet.activity.MyBankCardActivity;
import com.garnora.android.client.module.wallet.business.BankCardBiz;
import com.garnora.android.client.module.wallet.entity.BankCardBean;
import com.garnora.android.client.module.wallet.entity.WithDrawasRecordBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.SpManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class BankCardPresenter extends IWithdrawPresenter {
    public BankCardPresenter(BaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void onStart() {
        getBankCard();
    }

    @Override
    public void initListener() {

        mBtnGoWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace enter and exit calls bracket the whole handler so it is recorded as
                // one click.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (isAvailable()) {
                    commit();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mTvBankBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ActivityNavigationManager.getInstance().goActivity(mActivity, MyBankCardActivity.class);
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        //输入金额监听
        mEdtCashMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The button is only switched on here, never off, so once a card is approved any
                // edit, even clearing the field, enables it; isAvailable still checks the amount
                // on tap.
                if (isBankCardVailable && !mBtnGoWithdraw.isEnabled()) {
                    //银行卡验证通过,按钮也无效
                    //就设置按钮有效
                    mBtnGoWithdraw.setEnabled(true);
                }

            }
        });
    }

    /**
     * Only status 1 counts as usable; mBankCardBean is stored on every successful reply so that
     * isAvailable can later tell a missing card from an unapproved one.
     */
    private void getBankCard() {
        mBankCardBiz.getDetaulBankCard(new OkhttpResponseListener<BankCardBean>() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFailure() {
                // A failed lookup is shown as an unbound card, and the button is disabled.
                mTvBankBank.setText("未绑定");
                mBtnGoWithdraw.setEnabled(false);
            }

            @Override
            public void onSuccess(BankCardBean model) {
                mBankCardBean = model;
                //获取到实体类
                if (mBankCardBean.getStatus() == 1) {
                    String accountNumber = mBankCardBean.accountNumber;
                    // Keeps the last four characters, e.g. "6222000011112222" becomes "2222",
                    // shown as bankName(2222); the number needs at least four characters or
                    // substring throws.
                    accountNumber = accountNumber.substring(accountNumber.length() - 4, accountNumber.length());
                    StringBuilder builder = new StringBuilder(mBankCardBean.bankName);
                    builder.append("(").append(accountNumber).append(")");
                    mTvBankBank.setText(builder);
                    isBankCardVailable = true;
                } else {
                    //说明银行卡绑定失败或者正在审核
                    BankCardBiz.setBankCardStatusData(mBankCardBean.getStatus(), mTvBankBank);
                    mBtnGoWithdraw.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected WithDrawasRecordBean initApplayRequest() {

        String money = mEdtCashMoney.getText().toString().trim();
        WithDrawasRecordBean applayRequest = new WithDrawasRecordBean();
        applayRequest.money = money;
        // mBankCardBean is non-null here because commit runs only after isAvailable has confirmed
        // an approved card.
        applayRequest.bankAccountId = mBankCardBean.id;
        applayRequest.typeCode = "FEE";
        applayRequest.exchangeType = "0";
        return applayRequest;
    }

    @Override
    protected boolean isAvailable() {
        // The checks stop at the first failure and show a toast: card present, card approved,
        // amount non-empty with no point or minus sign, then amount within the stored lower and
        // upper limits.
        boolean isAvailable = false;
        //银行卡不存在
        if (mBankCardBean == null) {
            CustomToast.Instance.showDefaultToast("银行卡信息异常，暂时无法提交申请");
            return false;
        }
        //银行卡存在，但不可用
        if (mBankCardBean.getStatus() != 1) {
            CustomToast.Instance.showDefaultToast("银行卡暂未审核通过，暂时无法提交申请");
            return false;
        }

        String money = mEdtCashMoney.getText().toString().trim();
        // Rejects decimals and negatives by their text, e.g. "12.5" and "-3" fail here, while
        // "100" goes on to the limit checks.
        if (TextUtils.isEmpty(money) || money.contains(".") || money.contains("-")) {
            CustomToast.Instance.showDefaultToast("请输入有效金额");
            return false;
        }

        float goalMoney = NumberUtil.Instance.toFloat(money);
        String lower_limitStr = SpManager.loadStringValue("lowerLimit");
        String upper_limitStr = SpManager.loadStringValue("upperLimit");
        float lower_limit = NumberUtil.Instance.toFloat(lower_limitStr);
        float upper_limit = NumberUtil.Instance.toFloat(SpManager.loadStringValue("upperLimit"));

        // Both bounds are inclusive: with limits 100 and 5000, both 100 and 5000 pass, 99 gets the
        // lower-limit toast and 5001 the upper-limit one.
        if (goalMoney < lower_limit) {
            //比下限还少
            CustomToast.Instance.showToastLong("金额不能小于" + lower_limitStr);
            isAvailable = false;
        } else if (goalMoney > upper_limit) {
            //比上限还多，提示
            CustomToast.Instance.showToastLong("金额不能大于" + upper_limitStr);
            isAvailable = false;
        } else {
            //满足条件了
            isAvailable = true;
        }

        return isAvailable;
    }

}

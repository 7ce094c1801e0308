package com.garnora.android.client.module.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.BalanceModel;
import com.garnora.android.client.module.mine.activity.MineBalanceActivity;
import com.garnora.android.client.module.wallet.business.BalanceBiz;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.SpManager;

import java.util.List;

/**
 * 转入余额: moves money from the profit-share (FEE) account into the balance through
 * BalanceBiz.turnIncomeToBalance. The wallets the server returns update the stored amounts that
 * the profile and balance screens show ("FEE" and "banlance").
 */
public class TurnoverActivity extends BaseToolBarActivity {

    private EditText mEtTurnMoney;
    private TextView mTvFeeMoney;
    private Button mBtnTurnover;

    private BalanceBiz mBalanceBiz;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_turnover;
    }

    @Override
    public String initActivityTitle() {
        return "转入余额";
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        mBalanceBiz = new BalanceBiz();
    }

    @Override
    protected void initViews() {
        mEtTurnMoney = (EditText) findViewById(R.id.etTurnMoney);
        mTvFeeMoney = (TextView) findViewById(R.id.tvFeeMoney);
        mBtnTurnover = (Button) findViewById(R.id.btnTurnover);
    }

    @Override
    protected void initViewsListener() {
        mBtnTurnover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnover();
            }
        });
    }

    @Override
    protected void loadData() {
        mTvFeeMoney.setText("分润账户可转入金额：¥" + SpManager.loadStringValue("FEE", "0"));
    }

    private void turnover() {
        String money = mEtTurnMoney.getText().toString().trim();
        float amount = NumberUtil.Instance.toFloat(money);
        if (amount <= 0) {
            CustomToast.Instance.showDefaultToast("请输入有效金额");
            return;
        }
        String fee = SpManager.loadStringValue("FEE", "0");
        if (amount > NumberUtil.Instance.toFloat(fee)) {
            CustomToast.Instance.showDefaultToast("金额不能大于" + fee);
            return;
        }
        hideSoftInputWindow();
        mBtnTurnover.setEnabled(false);
        baseShowLoading();
        mBalanceBiz.turnIncomeToBalance(money, new OkhttpResponseListener<List<BalanceModel>>() {
            @Override
            public void onSuccess(List<BalanceModel> model) {
                baseHideLoading();
                mBtnTurnover.setEnabled(true);
                saveWallets(model);
                CustomToast.Instance.showDefaultToast("转入成功");
                // The balance screen shows the amounts it read when it opened, so it is closed too.
                AppManager.Instance.finishActivity(MineBalanceActivity.class);
                AppManager.Instance.finishActivity(TurnoverActivity.this);
            }

            @Override
            public void onFailure() {
                baseHideLoading();
                mBtnTurnover.setEnabled(true);
            }
        });
    }

    /**
     * The list arrives as plain JSON maps (the response type is only known as List), so it is read
     * again as BalanceModel before the balances are stored.
     */
    private void saveWallets(List<BalanceModel> model) {
        if (model == null) {
            return;
        }
        AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonDefaultBinder();
        List<BalanceModel> wallets = jsonBinder.fromJson(jsonBinder.toJson(model),
                new TypeReference<List<BalanceModel>>() {
                });
        if (wallets == null) {
            return;
        }
        for (BalanceModel wallet : wallets) {
            if ("FEE".equals(wallet.typeCode)) {
                SpManager.putStringValue("FEE", wallet.balance);
            } else if ("BALANCE".equals(wallet.typeCode)) {
                SpManager.putStringValue("banlance", wallet.balance);
            }
        }
    }
}

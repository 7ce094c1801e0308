package com.garnora.android.client.module.wallet.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ChargeTpyeBean;
import com.garnora.android.client.model.RechargeReseponse;
import com.garnora.android.client.module.userpage.adapter.ReChargeGridViewAdapter;
import com.garnora.android.client.module.wallet.business.RechargeBiz;
import com.garnora.android.client.service.listener.MyClickListener;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户充值: the recharge rules from the server in a grid. The chosen rule becomes a recharge order,
 * which is paid on PaymentActivity; that screen closes this one once the payment is done
 * ("last_pay_name_recharge"). The toolbar's right text opens the recharge history.
 */
public class RechargeActivity extends BaseToolBarActivity {

    private RecyclerView mRvChargeType;
    private TextView mTvPayMoney;
    private Button mBtnRecharge;

    private ReChargeGridViewAdapter mAdapter;
    private RechargeBiz mRechargeBiz;
    private List<ChargeTpyeBean> mChargeTypes = new ArrayList<>();

    @Override
    protected int initLayoutID() {
        return R.layout.activity_recharge;
    }

    @Override
    public String initActivityTitle() {
        return "账户充值";
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        mRechargeBiz = new RechargeBiz();
    }

    @Override
    protected void initViews() {
        mRvChargeType = (RecyclerView) findViewById(R.id.rvChargeType);
        mTvPayMoney = (TextView) findViewById(R.id.tvPayMoney);
        mBtnRecharge = (Button) findViewById(R.id.btnRecharge);
        mAdapter = new ReChargeGridViewAdapter();
        mRvChargeType.setLayoutManager(new GridLayoutManager(this, 3));
        mRvChargeType.setAdapter(mAdapter);
        mToolBarPresenter.setRight("充值记录");
    }

    @Override
    protected void initViewsListener() {
        // The grid reports the amount of the rule just chosen; that is the sum the order will cost.
        mAdapter.setOnChargeTypeClickListener(new ReChargeGridViewAdapter.OnChargeTypeClickListener() {
            @Override
            public void onChargeTypeClick(String money, int position) {
                mTvPayMoney.setText(NumberUtil.Instance.formatPrice(money));
            }
        });
        mBtnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
        mToolBarPresenter.setRightClickListener(new MyClickListener() {
            @Override
            public void myClick(int position) {
                ActivityNavigationManager.getInstance().goActivity(RechargeActivity.this, RechargeRecordActivity.class);
            }
        });
    }

    @Override
    protected void loadData() {
        baseShowLoading();
        mRechargeBiz.getRechageRule(new CommonOkhttpResponseListener<List<ChargeTpyeBean>>() {
            @Override
            public void onSuccess(List<ChargeTpyeBean> response) {
                baseHideLoading();
                mChargeTypes.clear();
                if (response != null) {
                    mChargeTypes.addAll(response);
                }
                mAdapter.replaceAll(mChargeTypes);
            }

            @Override
            public void onFailure() {
                baseHideLoading();
                CustomToast.Instance.showDefaultToast("获取充值金额失败");
            }
        });
    }

    /**
     * Creates the order for the selected rule and opens the payment screen with its id and amount.
     */
    private void recharge() {
        int index = mAdapter.getLastPressIndex();
        if (index < 0 || index >= mChargeTypes.size()) {
            CustomToast.Instance.showDefaultToast("请选择充值金额");
            return;
        }
        final ChargeTpyeBean bean = mChargeTypes.get(index);
        mBtnRecharge.setEnabled(false);
        baseShowLoading();
        mRechargeBiz.creatOrder(bean, new CommonOkhttpResponseListener<RechargeReseponse>() {
            @Override
            public void onSuccess(RechargeReseponse response) {
                baseHideLoading();
                mBtnRecharge.setEnabled(true);
                ActivityTransferData data = new ActivityTransferData();
                data.orderId = response.orderId;
                data.orderPrice = bean.amount;
                // PaymentActivity reads this name to close this screen after paying.
                GenAndApplication.sLastPaymentName = "last_pay_name_recharge";
                ActivityNavigationManager.getInstance().goPaymentActivity(RechargeActivity.this, data);
            }

            @Override
            public void onFailure() {
                baseHideLoading();
                mBtnRecharge.setEnabled(true);
            }
        });
    }
}

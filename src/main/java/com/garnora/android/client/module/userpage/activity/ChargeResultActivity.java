/*
 * Shows the result of a wallet recharge. An integer status code is read from the saved state after
 * recreation, or otherwise from the launching intent. loadData maps that code to an icon and a
 * message. initVariable also copies the application-wide pay detail and writes the application's
 * current pay mode. Two buttons either open the recharge screen or just close this one. The NBS
 * lifecycle overrides only report events to the tracing agent, before or after delegating to
 * super.
 */
package com.garnora.android.client.module.userpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.module.wallet.activity.RechargeActivity;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class ChargeResultActivity extends BaseToolBarActivity implements View.OnClickListener, TraceFieldInterface {

    private TextView mTitle;
    private ImageView mIvIcon;
    private TextView mTvChargeResult;
    private TextView mTvCountinueCharge;
    private TextView mTvChargeWallet;

    /**
     * Holds one of the PayCode values. It defaults to CANCEL (-2) when no value is supplied, and
     * it survives recreation through the "orderStatus" key.
     */
    private int orderStatus;
    private ModelPayDetail payDetail;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_charge_result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initVariable reads back, so a recreated activity shows
        // the same result without needing the intent extra.
        outState.putInt("orderStatus", orderStatus);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Saved state takes priority over the intent extra. If the key is missing, the code falls
        // back to CANCEL (-2), which loadData renders as a failure.
        if (savedInstanceState != null) {
            orderStatus = savedInstanceState.getInt("orderStatus", PayCode.CANCEL.getCode());
        } else {
            Intent intent = getIntent();
            orderStatus = intent.getIntExtra("type_chargeOrderStatus", PayCode.CANCEL.getCode());
        }
        // With no pay detail held yet, it is copied from GenAndApplication.payDetail and the
        // application's current pay mode is taken from it. If a detail is already held, the pay
        // mode is set to the fixed value "WXPAY" instead.
        if(payDetail==null){
            payDetail= GenAndApplication.payDetail;
            GenAndApplication.curPayModel=GenAndApplication.payDetail.getPayMode();
        }else{
            GenAndApplication.curPayModel="WXPAY";
        }
    }

    @Override
    protected void initViews() {
        mTitle=(TextView) findViewById(R.id.titleTv);
        mIvIcon = (ImageView) findViewById(R.id.ivChargeResultIcon);
        mTvChargeResult = (TextView) findViewById(R.id.tvChargeResult);
        mTvCountinueCharge = (TextView) findViewById(R.id.tvContinueCharge);
        mTvChargeWallet = (TextView) findViewById(R.id.tvCheckWallet);
    }

    @Override
    protected void initViewsListener() {
        mTvCountinueCharge.setOnClickListener(this);
        mTvChargeWallet.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        mTitle.setText("充值结果");
        // Only code 0 (SUCCEED) shows the success icon and text. CANCEL (-2), ERROR (-1) and any
        // unknown code all reach one of the two identical failure branches. For example, a status
        // of -1 skips both checks and lands in the final else.
        if (orderStatus == PayCode.CANCEL.getCode()) {
            mIvIcon.setImageResource(R.mipmap.chongzhishibai);
            mTvChargeResult.setText("支付失败!");
        } else if (orderStatus == PayCode.SUCCEED.getCode()) {
            mIvIcon.setImageResource(R.mipmap.chongzhichengg);
            mTvChargeResult.setText("充值成功!");
        } else {
            mIvIcon.setImageResource(R.mipmap.chongzhishibai);
            mTvChargeResult.setText("支付失败!");
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both buttons finish this activity. The continue button first opens RechargeActivity, so
        // pressing back from there does not return to this result page.
        switch (v.getId()) {
            case R.id.tvContinueCharge:
                CommonUtil.Instance.jumpToActivity(ChargeResultActivity.this, RechargeActivity.class);
                finish();
                break;
            case R.id.tvCheckWallet:
                finish();
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Private status codes that are compared against orderStatus. Only their int values are used,
     * read through getCode.
     */
    private enum PayCode {
        SUCCEED(0),
        ERROR(-1),
        CANCEL(-2);

        private int code;

        PayCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

    }
}

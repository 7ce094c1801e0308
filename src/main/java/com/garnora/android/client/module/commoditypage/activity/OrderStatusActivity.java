/*
 * Shows the outcome of a payment as a status line and one action button, driven by an integer
 * result code matched against the private PayCode values. initVariable reads the code and order id
 * from the saved state or the launching intent, and takes the pay details from
 * GenAndApplication.payDetail. loadData then picks the texts. The button's own text decides its
 * action: on the retry text it starts a WeChat payment with the stored details, otherwise it opens
 * the commodity home page and closes this screen. Lifecycle overrides also report to the NBS trace
 * engine.
 */
package com.garnora.android.client.module.commoditypage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.utils.ThirdPartyPaymentUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * description: 支付状态
 */
@NBSInstrumented
public class OrderStatusActivity extends BaseToolBarActivity implements TraceFieldInterface {
    private ImageView ivLeft;
    private TextView tvTitle, tvOrderStatus;
    private Button btnOrderReview, btnContinueShopping;
    /**
     * Holds a PayCode value: 0 is success, -1 is error and -2 is cancel. Any code other than 0 is
     * shown as a failure with the retry button.
     */
    private int orderStatus;
    private String curPayModel;
    private String orderId;
    private ModelPayDetail payDetail;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_order_status;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the status code and order id are saved here. After recreation, the pay mode and
        // details are read again from GenAndApplication.payDetail in initVariable.
        outState.putInt("orderStatus", orderStatus);
        outState.putString("orderId", orderId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so a recreated screen keeps the result it
        // showed before. When neither holds a code, the default CANCEL (-2) selects the failure
        // text.
        if (savedInstanceState != null) {
            orderStatus = savedInstanceState.getInt("orderStatus", PayCode.CANCEL.getCode());
            orderId = savedInstanceState.getString("orderId");
        } else {
            Intent intent = getIntent();
            orderStatus = intent.getIntExtra("type_orderStatus", PayCode.CANCEL.getCode());
            orderId = intent.getStringExtra("order_id");
        }
        // If the shared GenAndApplication.payDetail is null, curPayModel stays null and a later
        // tap on the retry button shows the payment-error toast.
        if (payDetail == null) {
            if (GenAndApplication.payDetail != null) {
                payDetail = GenAndApplication.payDetail;
                curPayModel = payDetail.getPayMode();
            }
        } else {
            curPayModel = "WXPAY";
        }
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        btnOrderReview = (Button) findViewById(R.id.btnOrderReview);
        btnContinueShopping = (Button) findViewById(R.id.btnContinueShopping);
        // The toolbar back arrow is hidden on this screen.
        ivLeft.setVisibility(View.GONE);
    }

    @Override
    protected void initViewsListener() {
        btnContinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The action is chosen by comparing the button's text with the retry string that
                // loadData set, so both places must use the same string resource.
                String curStatus = btnContinueShopping.getText().toString();
                if (curStatus.equals(getString(R.string.tv_order_status_replay))) {
                    Log.e("tag", String.valueOf(curPayModel));
                    // This early return calls onClickEventExit itself to keep the trace engine's
                    // enter and exit calls paired.
                    if (TextUtils.isEmpty(curPayModel)) {
                        CustomToast.Instance.showToast("支付信息异常", CustomToast.LENGTH_SHORT);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Only a WeChat path exists here: the check passes when curPayModel is a
                    // substring of "WXPAY". Any other pay mode makes the tap do nothing.
                    if ("WXPAY".contains(curPayModel)) {
                        ThirdPartyPaymentUtil.payWeChat(payDetail);
                    }

                } else {
                    // Success path: opens the commodity home page and closes this screen, whose
                    // finish override plays the exit animation.
                    Intent intent = new Intent(OrderStatusActivity.this, CommodityHomePageActivity.class);
                    CommonUtil.Instance.jumpToActivity(OrderStatusActivity.this, intent);
                    finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {
        tvTitle.setText(getString(R.string.tv_order_status_title));
        String strOrderStatus, strBtnContinueShopping;
        // Example: type_orderStatus 0 gives the success text with the continue-shopping label. A
        // value of -1, -2 or anything else gives the failure text with the retry label.
        if (orderStatus == PayCode.CANCEL.getCode()) {
            strOrderStatus = getString(R.string.tv_order_status_pay_failure);
            strBtnContinueShopping = getString(R.string.tv_order_status_replay);
        } else if (orderStatus == PayCode.SUCCEED.getCode()) {
            strOrderStatus = getString(R.string.tv_order_status_pay_succeed);
            strBtnContinueShopping = getString(R.string.tv_order_status_continue_shopping);
        } else {
            strOrderStatus = getString(R.string.tv_order_status_pay_failure);
            strBtnContinueShopping = getString(R.string.tv_order_status_replay);
        }
        tvOrderStatus.setText(strOrderStatus);
        btnContinueShopping.setText(strBtnContinueShopping);
    }

    /**
     * 支付回调结果码
     */
    private enum PayCode {
        /**
         * These codes match the integers passed in as type_orderStatus. ERROR has no branch of its
         * own in loadData and falls into the failure case.
         */
        SUCCEED(0), ERROR(-1), CANCEL(-2);
        private int code;

        PayCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish, so leaving this screen fades in the one
        // below and slides this one out to the right.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reports this screen's class name to the NBS trace engine when the screen is created.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

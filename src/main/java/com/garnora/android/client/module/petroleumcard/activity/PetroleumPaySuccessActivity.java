/*
 * Shows the result of a petroleum card top-up. It binds eight views from the layout and fills them
 * from a PetroleumPayResultBean that arrives in the launching Intent under the key "extra".
 * Tapping either the toolbar's left icon or the back text closes the screen. The recharge-mode
 * label comes from a stored preference rather than from the bean, and the lifecycle overrides
 * report the activity's class name to tracing hooks.
 */
package com.garnora.android.client.module.petroleumcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.petroleumcard.model.PetroleumPayResultBean;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.SpManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @desc 石油卡充值结果
 */
@NBSInstrumented
public class PetroleumPaySuccessActivity extends BaseToolBarActivity implements TraceFieldInterface {

    /**
     * Every view ID bound below must exist in this layout, because each binding is required and
     * throws if its view is missing.
     */
    @Override protected int initLayoutID() {
        return R.layout.activity_petroleum_order_detail;
    }

    @Override public String initActivityTitle() {
        return "充值详情";
    }

    @BindView(R.id.ivLeft) ImageView ivLeft;
    @BindView(R.id.flag_tv) TextView tvTitle;
    @BindView(R.id.charge_type_tv) TextView chargeTypeTv;//充值方式
    @BindView(R.id.charge_total_tv) TextView chargeTotalTv;//充值总金额
    @BindView(R.id.charge_real_tv) TextView chargeRealTv;//实际支付金额
    @BindView(R.id.order_numer_tv) TextView orderNumerTv;//订单号
    @BindView(R.id.charge_time_tv) TextView chargeTimeTv;//支付时间
    @BindView(R.id.back_tv) TextView backTv;

    /**
     * Nothing is read here; the Intent is only read in loadData.
     */
    @Override protected void initVariable(Bundle savedInstanceState) {
    }

    @Override protected void initViews() {
        // The view fields stay null until this call, so initViewsListener and loadData depend on
        // it having run first.
        ButterKnife.bind(this);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The enter and exit calls bracket finish() so the tracing hooks record the click;
                // both close buttons behave the same way.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override protected void initViewsListener() {
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null and leaves the layout's default texts in place, while an
            // extra of any other Serializable type would throw ClassCastException at this cast.
            PetroleumPayResultBean bean = (PetroleumPayResultBean) intent.getSerializableExtra("extra");
            if (bean != null) {
                String oilPayment = SpManager.loadStringValue("oil_payment", "");
                // The stored flag, not the bean, picks the label: "1" shows installment recharge,
                // and any other value shows instant recharge, including the empty default when
                // nothing was saved.
                if ("1".equals(oilPayment)) {
                    chargeTypeTv.setText("分期充值");
                } else {
                    chargeTypeTv.setText("即时充值");
                }
                // The total charged to the card comes from the bean, as PaymentActivity set it.
                chargeTotalTv.setText("¥" + bean.chargeTotalMoney);
                // The amount actually paid is formatted by NumberUtil, without the "¥" prefix
                // added here.
                chargeRealTv.setText(NumberUtil.Instance.formatPrice(bean.chargeRealMoney));
                // The order ID and creation time are shown exactly as the bean holds them, with no
                // formatting.
                orderNumerTv.setText(bean.orderId);
                chargeTimeTv.setText(bean.createTime);
            }
        }
    }

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts only after super.onCreate returns and is keyed by the runtime class name.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override public void onPostCreate(Bundle bundle) {
        // Unlike onCreate, these hooks report before calling super, each keyed by the class name.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override public void onStart() {
        // Start and stop notify the application-state monitor with the class name before super
        // runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

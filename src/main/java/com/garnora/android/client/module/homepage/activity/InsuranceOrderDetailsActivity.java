/*
 * Shows one insurance order. The data comes either from the bean passed in, or, when the page is
 * opened after payment, from a server fetch by order number. The flag, the order number and the
 * bean are the shared state: initVariable restores them, loadData picks the source, and
 * showOrderDetails renders the bean. Fetch results come back through callbacks, are posted as
 * what-coded messages to a weakly-held handler, and are rendered there; on success the handler
 * also replaces the stored bean. Clicks open the full policy view, the policy list or the home
 * screen.
 */
package com.garnora.android.client.module.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.insurance.InsuranceListBean;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.NumberUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 保单详情页
 */
@NBSInstrumented
public class InsuranceOrderDetailsActivity extends BaseToolBarActivity implements View.OnClickListener,
        TraceFieldInterface {
    private ImageView ivLeft;
    private TextView tvSumPrice, tvOrderStatus, tvInsuranceDetails,
            tvSerialNumber, tvInsuranceTakesEffect,
            tvInsuranceTakesEffectTime, tvOrderNumber, tvCarOwnerName,
            tvCarOwnerMobile, tvInsuranceName, tvInsuranceMobile,
            tvReceiverName, tvReceiverMobile, tvReceiverAddress,
            tvInsuranceList, tvGoHome;

    /**
     * Set from the intent or the saved state. After a successful fetch it is replaced inside
     * MessageHandler, so a later save keeps the fetched data.
     */
    private InsuranceListBean mInsuranceListBean;//保险下单返回实体
    /**
     * When true, loadData ignores mInsuranceListBean and fetches by orderNo instead.
     */
    private boolean isAfterThePayment;//是否为支付完成后过来的
    private String orderNo;//订单号
    /**
     * The no-arg Handler constructor binds to the looper of the thread that constructs the
     * activity, so handleMessage runs on that thread. The WeakReference inside keeps queued
     * messages from holding the activity alive.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    @Override
    protected int initLayoutID() {
        return R.layout.activity_insure_order_details;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The flag, the order number and the order bean are saved. On recreation with isAfterThePayment true,
        // the page reloads from orderNo.
        outState.putBoolean("isAfterThePayment", isAfterThePayment);
        outState.putString("orderNo", orderNo);
        outState.putSerializable("insuranceInfo", mInsuranceListBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The fallback value is the field's current value, which is false on a fresh instance,
            // so a bundle without the key gives false.
            isAfterThePayment = savedInstanceState.getBoolean("isAfterThePayment", isAfterThePayment);
            orderNo = savedInstanceState.getString("orderNo");
            mInsuranceListBean = (InsuranceListBean) savedInstanceState.getSerializable("insuranceInfo");
        } else {
            Intent intent = getIntent();
            isAfterThePayment = intent.getBooleanExtra("isAfterThePayment", false);
            orderNo = intent.getStringExtra("orderNo");
            mInsuranceListBean = (InsuranceListBean) intent.getSerializableExtra("insuranceInfo");
        }
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvSumPrice = (TextView) findViewById(R.id.tvSumPrice);//保单总费用
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);//保单状态
        tvInsuranceDetails = (TextView) findViewById(R.id.tvInsuranceDetails);//保单详情
        tvSerialNumber = (TextView) findViewById(R.id.tvSerialNumber);//保单流水号
        tvInsuranceTakesEffect = (TextView) findViewById(R.id.tvInsuranceTakesEffect);//保险生效时间
        tvInsuranceTakesEffectTime = (TextView) findViewById(R.id.tvInsuranceTakesEffectTime);//交强险生效时间
        tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);//订单号码

        tvCarOwnerName = (TextView) findViewById(R.id.tvCarOwnerName);//车主姓名
        tvCarOwnerMobile = (TextView) findViewById(R.id.tvCarOwnerMobile);//车主手机号

        tvInsuranceName = (TextView) findViewById(R.id.tvInsuranceName);//被保险人姓名
        tvInsuranceMobile = (TextView) findViewById(R.id.tvInsuranceMobile);//被保险人手机号
        //收件信息
        tvReceiverName = (TextView) findViewById(R.id.tvReceiverName);
        tvReceiverMobile = (TextView) findViewById(R.id.tvReceiverMobile);
        tvReceiverAddress = (TextView) findViewById(R.id.tvReceiverAddress);
        tvInsuranceList = (TextView) findViewById(R.id.tvInsuranceList);//查看当前保单
        tvGoHome = (TextView) findViewById(R.id.tvGoHome);//回首页
        tvTitle.setText("保单详情");
    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(this);
        tvInsuranceDetails.setOnClickListener(this);
        tvInsuranceList.setOnClickListener(this);
        tvGoHome.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The paid path shows nothing until the fetch answers; the other path renders at once from
        // the bean.
        if (isAfterThePayment) {//支付完成
            getInsuranceOrderDetails(orderNo);
        } else {
            showOrderDetails(mInsuranceListBean);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        switch (id) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvInsuranceDetails://保单详情
                Intent intent = new Intent(this, InsuranceDetailsActivity.class);
                // A JSON round trip turns the list bean into an InsuranceResultBean by matching
                // JSON field names, because InsuranceDetailsActivity reads that type from
                // "insuranceInfo". Fields that have no counterpart are dropped.
                intent.putExtra("insuranceInfo", AndroidJsonBinder.buildNonEmptyBinder().fromJson(AndroidJsonBinder.buildNonEmptyBinder().toJson(mInsuranceListBean), InsuranceResultBean.class));
                CommonUtil.Instance.jumpToActivity(this, intent);
                break;
            case R.id.tvInsuranceList://查看当前保单
                Intent i = new Intent(this, GuaranteeListActivity.class);
                CommonUtil.Instance.jumpToActivity(this, i);
                // finish() follows the jump, so going back from the policy list skips this page.
                // The home jump below leaves this page on the stack.
                finish();
                break;
            case R.id.tvGoHome://回首页
                CommonUtil.Instance.jumpToActivity(this, MainActivity.class);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置订单详情数据
     *
     * @param result
     */
    private void showOrderDetails(InsuranceListBean result) {
        if (result != null) {
            // "0" to "3" map to unpaid, paid, expired and underwriting failed. Any other value
            // shows an empty label. status must be non-null, because equals is called on it.
            String orderStatus = result.status;
            String strStatus = "";
            if (orderStatus.equals("0")) {
                strStatus = "未支付";
            } else if (orderStatus.equals("1")) {
                strStatus = "已支付";
            } else if (orderStatus.equals("2")) {
                strStatus = "已失效";
            } else if (orderStatus.equals("3")) {
                strStatus = "核保失败";
            }
            // The premium is shown through NumberUtil.formatPrice rather than as raw text.
            tvSumPrice.setText(NumberUtil.Instance.formatPrice(result.sumPremium));
            tvOrderStatus.setText(strStatus);
            tvSerialNumber.setText(result.busProposalNo);
            tvInsuranceTakesEffect.setText(result.startDate);
            tvInsuranceTakesEffectTime.setText(result.bzStartDate);
            // The order-number view shows the bean's id field.
            tvOrderNumber.setText(result.id);
            tvCarOwnerName.setText(result.carOwnerName);
            tvCarOwnerMobile.setText(result.carOwnerMobile);

            List<InsuranceListBean.Insureds> insureds = result.getInsureds();

            // Only the first insured person is shown. A null or empty list leaves the insured
            // views with their layout defaults.
            if (insureds != null && insureds.size() > 0) {
                InsuranceListBean.Insureds insuranceInfo = insureds.get(0);
                tvInsuranceName.setText(insuranceInfo.insuredName);
                tvInsuranceMobile.setText(insuranceInfo.insuredMobile);
            }
            tvReceiverName.setText(result.receiverName);
            tvReceiverMobile.setText(result.receiverMobile);
            tvReceiverAddress.setText(result.receiverAddress);
        }
    }

    /**
     * 获取当前保单详情
     */
    public void getInsuranceOrderDetails(String orderNo) {
        // Every outcome is turned into a message for messageHandler, so the views are touched only
        // in handleMessage on the handler's thread.
        CommonHandler.Instance.getInsuranceOrderDetails(orderNo,
                new CommonObjListener<InsuranceResultBean>() {
                    @Override
                    public void onSuccess(InsuranceResultBean result) {
                        if (result != null) {
                            Message msg = messageHandler.obtainMessage();
                            // The codes are 534 for a non-null result with the result as obj, 535
                            // for a null result, 1280 for a network error, and 1283 for a failure
                            // with errorDesc as obj.
                            msg.what = 534;
                            msg.obj = result;
                            msg.sendToTarget();
                        } else {
                            messageHandler.sendEmptyMessage(535);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        messageHandler.sendEmptyMessage(1280);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorDesc) {
                        Message msg = messageHandler.obtainMessage();
                        msg.what = 1283;
                        msg.obj = errorDesc;
                        msg.sendToTarget();
                    }
                });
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
     * Being static, the class holds no implicit reference to the activity. Each message looks the
     * activity up again through the weak reference.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<InsuranceOrderDetailsActivity> reference;

        public MessageHandler(InsuranceOrderDetailsActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InsuranceOrderDetailsActivity activity = reference.get();
            // Messages that arrive after the activity was collected or destroyed are dropped
            // silently.
            if (activity != null && !activity.isDestroyed()) {
                switch (msg.what) {
                    case 1280:
                        CustomToast.Instance.showToast(activity.getString(R.string.error_network), CustomToast.LENGTH_SHORT);
                        break;
                    case 1283:
                        String errorInfo = (String) msg.obj;
                        // An empty or null error description shows no toast at all.
                        if (!TextUtils.isEmpty(errorInfo)) {
                            CustomToast.Instance.showToast(errorInfo, CustomToast.LENGTH_LONG);
                        }
                        break;

                    case 535:
                        CustomToast.Instance.showToast(activity.getString(R.string.toast_data_error), CustomToast.LENGTH_SHORT);
                        break;
                    case 534:
                        // msg.obj is the InsuranceResultBean from onSuccess. It goes through a
                        // JSON round trip into the list-bean type, and is stored before rendering
                        // so that onSaveInstanceState keeps it.
                        InsuranceListBean resultBean = AndroidJsonBinder.buildNonEmptyBinder().fromJson(AndroidJsonBinder.buildNonEmptyBinder().toJson(msg.obj), InsuranceListBean.class);
                        activity.mInsuranceListBean = resultBean;
                        activity.showOrderDetails(resultBean);
                        break;

                }
            }
        }
    }
}

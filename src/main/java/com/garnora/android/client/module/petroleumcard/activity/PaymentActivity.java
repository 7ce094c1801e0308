/*
 * Runs the payment screen for an order, mainly fuel card orders. It reads the order id and amount
 * from the launching intent, shows the amount and the wallet balance, and lets the user pick a pay
 * model through a radio group. Pressing pay hands the order to PaymentPresenter, which calls back
 * into this activity through IPaymentActivityView to show a password popup, toggle the pay button
 * or report the result. The password popup sends an MD5 hash of the entered password to
 * presenter.realPay. On success, afterPay picks the follow-up page from the app-wide static
 * GenAndApplication.sLastPaymentName rather than from the order itself.
 */
package com.garnora.android.client.module.petroleumcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.CommodityHomePageActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.module.homepage.activity.InsuranceOrderDetailsActivity;
import com.garnora.android.client.module.orderpage.activity.OrderDetailActivity;
import com.garnora.android.client.module.orderpage.event.RefreshCartEvent;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumPayResultBean;
import com.garnora.android.client.module.petroleumcard.presenter.PaymentPresenter;
import com.garnora.android.client.module.petroleumcard.view.IPaymentActivityView;
import com.garnora.android.client.module.userpage.activity.SetPasswordActivity;
import com.garnora.android.client.module.wallet.activity.RechargeActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.android.client.widget.popupwindow.PayPopupWindow;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.MD5;
import com.garnora.sdk.utils.NumberUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 油卡的支付页面
 */
@NBSInstrumented
public class PaymentActivity extends BaseToolBarActivity implements IPaymentActivityView, PayPopupWindow.OnPayFinishedListener, TraceFieldInterface {
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvRealPay)
    TextView tvRealPay;
    @BindView(R.id.radioGroupPayment)
    RadioGroup radioGroupPayment;
    @BindView(R.id.btnPayNow)
    Button btnPayNow;
    @BindView(R.id.rootViewGroup)
    LinearLayout linearLayout;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Set only when the intent carries a PetroleumOrderBean; it stays null for orders opened with
     * ActivityTransferData alone, so getOrderBean and afterPetroleumPay can see null.
     */
    private PetroleumOrderBean bean;
    private String orderId;
    /**
     * Display label copied into the success page. It starts as the balance label to match the
     * "BALANCE" model that loadData selects, and the radio listener changes label and model
     * together.
     */
    private String chargeType = "余额充值";//就是支付类型
    private String price;

    private PaymentPresenter presenter;
    /**
     * Amount parsed in setRealPay and handed to PayPopupWindow; it stays 0 if the price was never
     * parsed.
     */
    private float mPayNum;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both extras are read independently, and when both are present the ActivityTransferData
        // values below overwrite orderId and price, e.g. bean.money "100" and orderPrice "80"
        // leave price "80".
        bean = (PetroleumOrderBean) intent.getSerializableExtra("petroleum_order_bean");
        if (bean != null) {
            // Marks this as a fuel card payment so afterPay takes the fuel card branch; the
            // transfer-data path leaves whatever value the static field already holds.
            GenAndApplication.sLastPaymentName = "last_pay_name_ptroleum";
            orderId = bean.billNumber;
            price = bean.money;
        }

        ActivityTransferData orderTransferData = (ActivityTransferData)
                intent.getSerializableExtra("open_activity_key");
        if (orderTransferData != null) {
            orderId = orderTransferData.orderId;
            price = orderTransferData.orderPrice;
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Created here so that initViewsListener and loadData, which both call presenter, find it
        // set.
        presenter = new PaymentPresenter(this);

    }

    @Override
    protected void initViewsListener() {
        radioGroupPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each branch sets the display label and the presenter's pay model as a pair; an
                // id not listed leaves both unchanged.
                switch (checkedId) {
                    case R.id.tvPaymentWeChat:
                        chargeType = "微信充值";
                        presenter.setPayModel("WXPAY");
                        break;
                    case R.id.tvPaymentHuanxun:
                        chargeType = "环迅充值";
                        presenter.setPayModel("IPS");
                        break;
                    case R.id.tvPaymentRemaining:
                        chargeType = "余额充值";
                        presenter.setPayModel("BALANCE");
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        presenter.getBalance();//得到余额
        tvTitle.setText("支付");
        // The same price goes to the presenter and to the on-screen amount; a null or empty price
        // leaves the amount text untouched because setRealPay skips it.
        presenter.setPrice(price);
        setRealPay(price);
        presenter.setPayModel("BALANCE");
    }

    @OnClick({R.id.ivLeft, R.id.btnPayNow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                AppManager.Instance.finishActivity();
                break;
            case R.id.btnPayNow:
                // Starts payment for the current orderId with an empty third argument; what
                // follows comes back through view callbacks such as showPayPopuWindow and
                // afterPay.
                presenter.pay(this, orderId, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Runs the presenter's teardown before super.onDestroy; the null check covers a
            // destroy before initViews created it.
            presenter.onDestrory();
        }
        super.onDestroy();
    }

    @Override
    public void showBalance(String banlance) {
        // Empty balance strings are ignored and the previous text stays; the view check skips the
        // update when the view is not bound.
        if (!TextUtils.isEmpty(banlance)) {
            if (tvBalance != null) {
                tvBalance.setText(banlance);
            }
        }
    }

    @Override
    public void showPayPopuWindow() {
        // mPayNum is the amount parsed in setRealPay, so the popup gets 0 if the price could not
        // be parsed.
        PayPopupWindow payPopupWindow = PayPopupWindow.initPayPopupWindow(this, mPayNum);
        payPopupWindow.setOnPayFinishedListener(this);
        payPopupWindow.show(linearLayout);

        // A second listener is attached after show; both it and onPayFinished send orderId and the
        // MD5 hash of the password to presenter.realPay.
        payPopupWindow.setOnPayFinishedListener(new PayPopupWindow.OnPayFinishedListener() {
            @Override
            public void onPayFinished(String password) {
                //执行获取支付的方法
                presenter.realPay(PaymentActivity.this, orderId, new MD5().getMD5ofStr(password));
            }
        });
    }

    @Override
    public void setRealPay(String price) {
        if (!TextUtils.isEmpty(price)) {
            if (tvRealPay != null) {
                try {
                    // Example: price "99.5" gives mPayNum 99.5f, which NumberUtil formats for
                    // display; a non-numeric string such as "abc" throws NumberFormatException,
                    // which is caught, leaving both mPayNum and the text unchanged.
                    mPayNum = Float.parseFloat(price);
                    tvRealPay.setText(NumberUtil.Instance.formatPrice(mPayNum));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void afterPay(PetroleumOrderBean bean) {
        // The branch comes from a static, app-wide marker: an empty marker just closes this page,
        // and a value matching none of the four names does nothing.
        String payName = GenAndApplication.sLastPaymentName;
        if (TextUtils.isEmpty(payName)) {
            AppManager.Instance.finishActivity(this);
            return;
        }

        //服务支付成功
        if (payName.equals("last_pay_name_service")) {
            AppManager.Instance.finishActivity(this);
            afterServicePay();
        }
        //油卡支付成功
        else if (payName.equals("last_pay_name_ptroleum")) {
            AppManager.Instance.finishActivity(this);
            afterPetroleumPay(bean);
        }
        //余额充值
        else if (payName.equals("last_pay_name_recharge")) {
            AppManager.Instance.finishActivity(this);
            AppManager.Instance.finishActivity(RechargeActivity.class);
        }
        //保险支付成功
        else if (payName.equals("last_pay_name_insurance")) {
            // Unlike the other branches, this one does not finish the payment page here;
            // afterInsurancePay only opens the details page.
            afterInsurancePay();
        }
    }

    //服务支付成功
    private void afterServicePay() {
        // 关闭所有相关列表页面
        AppManager.Instance.finishActivity(CommodityHomePageActivity.class);
        // Closes the commodity list screens before opening the order detail page, then posts
        // RefreshCartEvent on RxBus for any cart subscribers.
        AppManager.Instance.finishActivity(CommodityListPageActivity.class);

        RxBus.getInstance().post(new RefreshCartEvent());

        // 打开订单详情页面
        ActivityTransferData orderData = new ActivityTransferData();
        // The detail page receives only the order id, wrapped in ActivityTransferData.
        orderData.orderId = orderId;
        ActivityNavigationManager.getInstance().goActivity(this, OrderDetailActivity.class, orderData);

        // 关闭当前支付页面
        AppManager.Instance.finishActivity(this);
    }

    //油卡支付成功
    private void afterPetroleumPay(PetroleumOrderBean bean) {
        if (bean != null) {
            Intent intent = new Intent(this, PetroleumPaySuccessActivity.class);
            // The result combines chargeType, as selected in the radio group at pay time, with the
            // total, paid money, bill number and creation time of the bean passed to afterPay.
            PetroleumPayResultBean petroleumPayResultBean = new PetroleumPayResultBean();
            petroleumPayResultBean.chargeType = chargeType;
            petroleumPayResultBean.chargeTotalMoney = bean.total;
            petroleumPayResultBean.chargeRealMoney = bean.money;
            petroleumPayResultBean.orderId = bean.billNumber;
            petroleumPayResultBean.createTime = bean.getCreateTime();
            intent.putExtra("extra", petroleumPayResultBean);
            startActivity(intent);
        }
        // Closes by class and runs even when bean is null, in which case no success page is
        // opened.
        AppManager.Instance.finishActivity(PaymentActivity.class);
    }

    //保险支付成功
    private void afterInsurancePay() {
        Intent intent = new Intent(this, InsuranceOrderDetailsActivity.class);
        intent.putExtra("orderNo", orderId);
        // The flag tells the details page that it is opened straight after payment.
        intent.putExtra("isAfterThePayment", true);
        CommonUtil.Instance.jumpToActivity(this, intent);
    }

    @Override
    public PetroleumOrderBean getOrderBean() {
        // May be null; see the bean field.
        return bean;
    }

    @Override
    public void setBtnAble() {
        if (btnPayNow != null) {
            // Both button toggles check for null, so a presenter callback arriving without bound
            // views does nothing.
            btnPayNow.setEnabled(true);
        }
    }

    @Override
    public void setBtnDisable() {
        if (btnPayNow != null) {
            btnPayNow.setEnabled(false);
        }
    }

    @Override
    public void showSettingPayPasswordDialog() {
        DialogUtil.showWarningDialog(this,
                getString(R.string.dialog_title_default),
                getString(R.string.toast_info_setting_pay_password),
                false, "", null,
                true, getString(R.string.dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The NBSEventTraceEngine enter and exit calls bracket the click so the
                        // tracing agent records it.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        //跳转到设置密码界面
                        CommonUtil.Instance.jumpToActivityForResult(PaymentActivity.this, SetPasswordActivity.class, 0x210);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                },
                true, true);
    }

    @Override
    public void showLoading() {
        baseShowLoading();
    }

    @Override
    public void hideLoading() {
        baseHideLoading();
    }

    @Override
    public void onPayFinished(String password) {
        // Used when this activity itself is the popup listener; the plain password is hashed with
        // MD5 before it reaches the presenter.
        presenter.realPay(this, orderId, new MD5().getMD5ofStr(password));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This and the following lifecycle overrides report the class name to the NetworkBench
        // tracing agent around the usual super calls.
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

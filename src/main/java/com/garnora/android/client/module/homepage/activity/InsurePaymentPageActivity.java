/*
 * Shows the premium of an insurance order passed in the intent, loads the user's account balance,
 * and pays for the order either from the balance or through WeChat. A tap sets mCurPayModel and
 * then runs payInsurance, which checks login and WeChat installation; the balance path also checks
 * the pay-password flag and the balance, then opens a password popup whose callback rejoins the
 * WeChat path at setOrderTimeLimit. From there payOrder posts a "Pay" request. Network callbacks
 * never touch views themselves; they post coded messages to MessageHandler, which updates the
 * balance, shows toasts or starts the payment. The pay mode, the pay detail and the order id are
 * also written into static fields of GenAndApplication.
 */
package com.garnora.android.client.module.homepage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.model.BalanceModel;
import com.garnora.android.client.model.BaseRequest;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.activity.SetPasswordActivity;
import com.garnora.android.client.module.wallet.business.BalanceBiz;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.ButtonUtil;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.android.client.utils.PromptUtil;
import com.garnora.android.client.utils.ThirdPartyPaymentUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.popupwindow.PayPopupWindow;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.SPUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 保险支付页面
 */
@NBSInstrumented
public class InsurePaymentPageActivity extends BaseToolBarActivity implements PayPopupWindow.OnPayFinishedListener,
        TraceFieldInterface {

    private ImageView ivLeft;
    private TextView tvRealPay;
    private TextView tvPaymentWeChat;
    private TextView tvPaymentRemaining;
    /**
     * Holds "BALANCE" or "WXPAY". The click listeners set it before calling payInsurance, and
     * setOrderTimeLimit, payOrder and pullUpPayments all read it afterwards, so it must be set
     * first.
     */
    private String mCurPayModel;//支付模式
    private LinearLayout rootViewGroup;
    /**
     * Compared against mBalance before the password popup opens. mPayNum is the amount handed to
     * the popup. Both come from the same sumPremium, so they hold the same value.
     */
    private double mRealPrice;//实付金额
    private double mPayNum = 0;
    /**
     * Stays 0 until message 530 arrives, so a balance payment tried before the balance has loaded
     * is refused as insufficient.
     */
    private double mBalance;//用户的账户余额
    private String mInsuranceId;
    private boolean isrepay = false;

    private InsuranceResultBean mResultBean;


    /**
     * Created during construction, so it runs handleMessage on the main thread. The weak reference
     * keeps queued messages from holding a finished activity.
     */
    private MessageHandler messageHandler = new MessageHandler(this);

    @Override
    protected int initLayoutID() {
        return R.layout.activity_insure_payment_page;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // The intent is read only while no bean is set. parseDouble throws on a null or
        // non-numeric premium. For example, "128.50" gives mPayNum = mRealPrice = 128.5.
        if (mResultBean == null) {
            Intent intent = getIntent();
            mResultBean = (InsuranceResultBean) intent.getSerializableExtra("insuranceInfo");
            if (mResultBean != null) {
                String sumPremium = mResultBean.getSumPremium();
                mPayNum = Double.parseDouble(sumPremium);
                mRealPrice = mPayNum;
            }
            isrepay = intent.getBooleanExtra("intent_is_reapy", false);
        }
        // Balance is the default mode until a payment button is tapped.
        mCurPayModel = "BALANCE";
        GenAndApplication.setPayResultPage(1);
    }

    @Override
    protected void initViews() {
        this.rootViewGroup = (LinearLayout) findViewById(R.id.rootViewGroup);
        this.ivLeft = (ImageView) findViewById(R.id.ivLeft);
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        this.tvRealPay = (TextView) findViewById(R.id.tvRealPay);
        this.tvPaymentWeChat = (TextView) findViewById(R.id.tvPaymentWeChat);
        this.tvPaymentRemaining = (TextView) findViewById(R.id.tvPaymentRemaining);
        tvTitle.setText(getString(R.string.tv_select_payment_page_title));
        // Shows zero until loadData replaces it with the premium.
        tvRealPay.setText(NumberUtil.Instance.formatPrice(0.0));

    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        this.tvPaymentWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                InsurePaymentPageActivity.this.mCurPayModel = "WXPAY";
                payInsurance(R.id.tvPaymentWeChat);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        this.tvPaymentRemaining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                InsurePaymentPageActivity.this.mCurPayModel = "BALANCE";
                payInsurance(R.id.tvPaymentRemaining);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {
        // Without a bean the price stays at zero and the balance is never requested.
        if (mResultBean != null) {
            tvRealPay.setText(NumberUtil.Instance.formatPrice(mResultBean.getSumPremium()));
            getBalanceInfo();
        }
    }

    /**
     * Called by PayPopupWindow after a password has been entered. It goes straight on to submit
     * the order with the current pay mode.
     */
    @Override
    public void onPayFinished(String pwd) {
        setOrderTimeLimit();
    }

    private void payInsurance(int id) {//检测登录状态及微信是否安装
        // Repeated taps on the same view id within the guard interval are ignored.
        if (!ButtonUtil.isFastDoubleClick(id)) {
            // Not fully logged in: a user who is not logged in through WeChat either gets the
            // login dialog, while a WeChat-logged user is sent to account binding. Either way no
            // payment starts.
            if (!UserInfoManager.isReallyLogin()) {
                //弹出登录提示框
                if (!UserInfoManager.isWxLogin()) {
                    PromptUtil.Instance.showLoginConfirmDialog(this, getString(R.string.dialog_login_tip));
                    return;
                }
                BindAccountActivity.launch(this);
                return;
            }
            // The API object is created only to check whether the app is installed, and that check
            // matters only for WXPAY.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
            if ("WXPAY".equals(mCurPayModel) && !wxApi.isWXAppInstalled()) {
                CustomToast.Instance.showToast(getString(R.string.toast_not_installed_weChat_error), CustomToast.LENGTH_SHORT);
            } else {
                // Balance payments go through the password check and popup first. WeChat payments
                // are submitted at once.
                if ("BALANCE".contains(mCurPayModel)) {
                    checkIsHasPayPassword();
                } else {
                    setOrderTimeLimit();
                }
            }
        }
    }

    private void setOrderTimeLimit() {
        if (mCurPayModel.equals("WXPAY")) {
            submitAction(tvPaymentWeChat);
        } else {
            submitAction(tvPaymentRemaining);
        }
    }

    /**
     * Disables the tapped button for 3000 ms. The timer thread cannot touch views, so it posts the
     * re-enable to the view and then cancels itself. The request itself is sent right away, not
     * after the delay.
     */
    private void submitAction(final TextView tv) {
        tv.setEnabled(false);
        final Timer t = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                tv.post(new Runnable() {
                    public void run() {
                        tv.setEnabled(true);
                    }
                });
                t.cancel();
            }
        };
        t.schedule(tt, 3000);
        //开始支付
        payOrder();
    }

    /**
     * 跳转保险订单详情页面
     *
     * @param orderNo 订单号
     */
    private void jumpInsuranceOrderDetailsPage(String orderNo) {
        // The details page receives the order number together with a flag marking that it was
        // opened after a payment.
        Intent intent = new Intent(this, InsuranceOrderDetailsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("isAfterThePayment", true);
        CommonUtil.Instance.jumpToActivity(this, intent);
    }

    private void showSettingPayPasswordDialog() {
        DialogUtil.showWarningDialog(this, getString(R.string.dialog_title_default), getString(R.string.toast_info_setting_pay_password), false, "", null, true, getString(R.string.dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the password setup screen for a result, using request code 0x210.
                CommonUtil.Instance.jumpToActivityForResult(InsurePaymentPageActivity.this, SetPasswordActivity.class, 0x210);
                NBSEventTraceEngine.onClickEventExit();
            }
        }, true, true);
    }

    private void checkIsHasPayPassword() {
        // The flag comes from shared preferences and defaults to false when it was never stored.
        boolean isHasPayPassword = (boolean) SPUtils.Instance.get("isSetPayPassword", false);
        if (!isHasPayPassword) {
            showSettingPayPasswordDialog();
        } else {
            // For example, a balance of 100 against a price of 128.5 shows the
            // insufficient-balance toast, and no popup opens. A balance of exactly 0 is refused
            // whatever the price.
            if (mBalance == 0 || mBalance < mRealPrice) {
                CustomToast.Instance.showDefaultToast(R.string.toast_user_balance_insufficient);
                return;
            }
            //弹出输入密码窗口
            PayPopupWindow window = PayPopupWindow.initPayPopupWindow(this, mPayNum);
            window.setOnPayFinishedListener(this);
            window.show(rootViewGroup);
        }
    }

    //支付下订单接口
    private void payOrder() {
        // Missing preferences yield empty strings, which are still sent in the request.
        String token = (String) SPUtils.Instance.get("token", "");//获取用户的身份令牌
        String openid = (String) SPUtils.Instance.get("openId", "");//用户的openId
        BaseRequest request = new BaseRequest();
        request.setFun("Pay");//支付的接口名字
        request.setPayMode(mCurPayModel);//支付的方式
        request.setToken(token);//用户的身份令牌
        request.setOpenid(openid);//用户的标识
        request.setInsurance_id(mResultBean.getId());//保险订单的id
        // Stored in a static field so that code outside this activity can read the mode.
        GenAndApplication.curPayModel = mCurPayModel;//将支付的方式保存在全局变量中

        sendOrderInfo(request);
    }

    //各种支付的调起
    private void pullUpPayments(ModelPayDetail orderInfo) {     //判断支付方式
        // For balance, reaching this point means the server accepted the order, so success is
        // shown and the details page opens. For WXPAY, the last payment name is recorded and the
        // order info is handed to the WeChat payment utility.
        if ("BALANCE".contains(mCurPayModel)) {
            CustomToast.Instance.showDefaultToast(getString(R.string.tv_order_status_pay_succeed));
            jumpInsuranceOrderDetailsPage(orderInfo.getOrderId());
        } else if ("WXPAY".contains(mCurPayModel)) {
            GenAndApplication.sLastPaymentName = "last_pay_name_insurance";
            ThirdPartyPaymentUtil.payWeChat(orderInfo);
        }
    }

    /**
     * 获取用户的账户余额
     */
    private void getBalanceInfo() {
        // Results come back as handler messages: 530 carries the balance string, 531 marks a null
        // result, 1280 a network error and 304 a failure description.
        BalanceBiz balanceBiz = new BalanceBiz();
        balanceBiz.getBalance(new CommonObjListener<BalanceModel>() {
            @Override
            public void onSuccess(BalanceModel obj) {
                if (obj != null) {
                    String money = obj.balance;
                    Message message = messageHandler.obtainMessage();
                    message.what = 530;
                    message.obj = money;
                    message.sendToTarget();
                } else {
                    messageHandler.sendEmptyMessage(531);
                }
            }

            @Override
            public void onNetworkError() {
                messageHandler.sendEmptyMessage(1280);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                Message message = messageHandler.obtainMessage();
                message.what = 304;
                message.obj = errorDesc;
                message.sendToTarget();
            }
        });
    }

    /**
     * 发送支付订单请求
     *
     * @param obj 支付请求参数
     */
    private void sendOrderInfo(BaseRequest obj) {
        //先拿到订单的信息，然后根据订单里面的支付模式加载调起各种支付模式
        CommonHandler.Instance.postInsuranceOrderInfo(obj, new CommonObjListener<ModelPayDetail>() {
            // The pay detail is sent as message 277, a null result as 1281, a network error as
            // 1280, and a failure description as 521.
            @Override
            public void onSuccess(ModelPayDetail obj) {
                if (obj != null) {
                    Message message = messageHandler.obtainMessage();
                    message.what = 277;
                    message.obj = obj;
                    message.sendToTarget();
                } else {
                    messageHandler.sendEmptyMessage(1281);
                }
            }

            @Override
            public void onNetworkError() {
                messageHandler.sendEmptyMessage(1280);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                Message message = messageHandler.obtainMessage();
                message.what = 521;
                message.obj = errorDesc;
                messageHandler.sendMessage(message);
            }
        });
    }


    /**
     * Colors characters start through end minus one. For example, with start 5 and a 10-character
     * string, characters 5 to 9 turn red. Indices outside the string make setSpan throw
     * IndexOutOfBoundsException.
     */
    private void changeTextColor(TextView textView, String str, int start, int end, int color) {
        if (textView == null || TextUtils.isEmpty(str)) {
            return;
        }
        SpannableString spanString = new SpannableString(str);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spanString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each of these lifecycle overrides reports the activity to the monitoring agent and also
        // calls the superclass.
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


    private static class MessageHandler extends Handler {
        private WeakReference<InsurePaymentPageActivity> reference;

        public MessageHandler(InsurePaymentPageActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InsurePaymentPageActivity activity = reference.get();
            // Messages that arrive after the activity is gone or destroyed are dropped.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1280:
                    CustomToast.Instance.showDefaultToast(activity.getString(R.string.error_network));
                    break;
                case 530: {
                    String money = (String) msg.obj;
                    // An empty balance string is stored as 0 in mBalance, but the label formats
                    // the raw string.
                    String curBalance = !TextUtils.isEmpty(money) ? money : "0";
                    activity.mBalance = Double.valueOf(curBalance);
                    activity.tvPaymentRemaining.setText(NumberUtil.Instance.formatPrice(money));
                    break;
                }
                case 531: {
                    // The formatted zero-balance text is colored red from index 5 to its end.
                    String remaining = activity.getString(R.string.tv_order_page_payment_remaining_price, NumberUtil.Instance.formatPrice(0.0));
                    activity.changeTextColor(activity.tvPaymentRemaining, remaining, 5, remaining.length(), Color.RED);
                    break;
                }
                case 277: {
                    ModelPayDetail orderInfo = (ModelPayDetail) msg.obj;
                    GenAndApplication.payDetail = orderInfo;//保存服务器返回之后的封装的数据
                    // The global order number is the insurance id, or "" when no bean is present.
                    GenAndApplication.orderNo = activity.mResultBean != null ? activity.mResultBean.getId() : "";
                    activity.pullUpPayments(orderInfo);
                    break;
                }
                case 521:
                    String orderErrorInfo = (String) msg.obj;
                    // Falls back to a generic order-data message when the server gives no
                    // description.
                    CustomToast.Instance.showDefaultToast(TextUtils.isEmpty(orderErrorInfo) ? activity.getString(R.string.error_order_data) : orderErrorInfo);
                    break;
                case 304: {
                    String errorDesc = (String) msg.obj;
                    // Failures that come without a description stay silent.
                    if (!TextUtils.isEmpty(errorDesc)) {
                        CustomToast.Instance.showDefaultToast(errorDesc);
                    }
                    break;
                }
            }
        }
    }

}

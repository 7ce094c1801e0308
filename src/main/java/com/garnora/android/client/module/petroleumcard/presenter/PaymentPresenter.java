/*
 * Drives payment of an order: pay() picks a path from the pay mode held by PaymentBiz, which is
 * asking for a pay password, opening a password popup, or calling realPay directly. realPay sends
 * the payment and, on success, finishes balance payments at once or posts IPS payments to the
 * handler, which starts the IPS request. Results go to an IPaymentActivityView or to a
 * PayListener, depending on the constructor used; the view is always checked first. Each instance
 * registers on the event bus so afterPay also runs for a posted AfterPayEvent, and onDestrory must
 * be called to unregister it and drop references.
 */
package com.garnora.android.client.module.petroleumcard.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.BalanceModel;
import com.garnora.android.client.model.IPSRequest;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.module.orderpage.PayManager;
import com.garnora.android.client.module.petroleumcard.business.PaymentBiz;
import com.garnora.android.client.module.petroleumcard.event.AfterPayEvent;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;
import com.garnora.android.client.module.petroleumcard.view.IPaymentActivityView;
import com.garnora.android.client.module.userpage.activity.SetPasswordActivity;
import com.garnora.android.client.module.wallet.business.BalanceBiz;
import com.garnora.android.client.service.listener.PayListener;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.DialogUtil;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.garnora.android.client.utils.IPSPaymentUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.SPUtils;

import org.greenrobot.eventbus.Subscribe;

public class PaymentPresenter {

    /**
     * Holds the pay mode, balance and price that pay() and realPay read; filled through
     * setPayModel, setBalance and setPrice.
     */
    PaymentBiz paymentBiz;

    BalanceBiz balanceBiz;

    /**
     * Null unless built with the view constructor; then results fall back to mPayListener or
     * mToolBarActivity.
     */
    IPaymentActivityView activityView;

    /**
     * Receives showPayPopuWindow and afterPay(orderId) only while activityView is null.
     */
    PayListener mPayListener;

    /**
     * Only the fallback password dialog uses it, so with the other two constructors that dialog
     * never appears.
     */
    private StateActivity mToolBarActivity;

    /**
     * Set from the pay response in realPay and handed to mPayListener.afterPay; null until a
     * payment succeeds.
     */
    String mOrderId;

    /**
     * Remembered by realPay because message 2029 carries only the pay detail, and startIPS needs
     * an activity.
     */
    private Activity activity;

    /**
     * Constructor for callers that take results through a PayListener; activityView stays null.
     */
    public PaymentPresenter(StateActivity toolBarActivity, PayListener listener) {
        mToolBarActivity = toolBarActivity;
        mPayListener = listener;
        paymentBiz = new PaymentBiz();
        balanceBiz = new BalanceBiz();
        // Registration makes afterPay an event subscriber and must be matched by onDestrory.
        EventBusPostUtil.Instance.register(this);
    }

    /**
     * Neither view, listener nor activity is set here, so afterPay and the password dialog do
     * nothing for this instance.
     */
    public PaymentPresenter() {
        paymentBiz = new PaymentBiz();
        balanceBiz = new BalanceBiz();
        EventBusPostUtil.Instance.register(this);
    }

    public PaymentPresenter(IPaymentActivityView activityView) {
        this.activityView = activityView;
        paymentBiz = new PaymentBiz();
        balanceBiz = new BalanceBiz();
        EventBusPostUtil.Instance.register(this);
    }

    /**
     * Requests the balance and sends it as message 1282, so the view update and setBalance run in
     * the handler; network errors and failures are dropped, leaving PaymentBiz's balance as it
     * was.
     */
    public void getBalance() {
        balanceBiz.getBalance(new CommonObjListener<BalanceModel>() {
            @Override
            public void onSuccess(BalanceModel obj) {
                String money = obj.balance;
                Message message = handler.obtainMessage();
                message.what = 1282;
                message.obj = money;
                message.sendToTarget();
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {

            }
        });
    }


    /**
     * A no-argument Handler runs on the looper of the thread that built the presenter; the what
     * codes are 1282 balance text, 1284, 1286 and 1287 to restore the pay button, and 2029 to
     * start IPS with a ModelPayDetail.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModelPayDetail payDetail;
            switch (msg.what) {
                // 余额查询结果
                case 1282:
                    String balance = (String) msg.obj;
                    if (activityView != null) {
                        // Appending "" turns a null balance into the text "null" instead of
                        // passing null.
                        activityView.showBalance(balance + "");
                    }
                    // The string is parsed into PaymentBiz's float balance; blank or non-numeric
                    // text leaves it unchanged.
                    setBalance(balance);
                    break;
                // 支付请求结束，恢复按钮
                case 1284:
                case 1286:
                case 1287:
                    if (activityView != null) {
                        activityView.setBtnAble();
                        activityView.hideLoading();
                    }
                    break;
                // 拉起IPS支付
                case 2029:
                    payDetail = (ModelPayDetail) msg.obj;
                    // Uses the activity stored by the latest realPay call.
                    startIPS(activity, payDetail);
                    if (activityView != null) {
                        // Only the button is restored here, since onSuccess already hid the
                        // loading view.
                        activityView.setBtnAble();
                    }
                    break;
            }

        }
    };

    /**
     * Disables the pay button, then sends the order id and password; success is routed by pay
     * mode, and each failure hides loading and posts a code that re-enables the button.
     */
    public void realPay(Activity activity, String orderId, String pwd) {
        this.activity = activity;
        if (activityView != null) {
            activityView.setBtnDisable();
            // equals, not contains as below, so the loading view shows only when the mode is
            // exactly BALANCE.
            if (paymentBiz.getPayModle().equals("BALANCE")) {
                activityView.showLoading();
            }
        }
        paymentBiz.pay(orderId, pwd, new CommonObjListener<ModelPayDetail>() {
            @Override
            public void onSuccess(ModelPayDetail obj) {

                if (activityView != null) {
                    activityView.hideLoading();
                }
                // Kept for mPayListener, which receives the order id rather than the order bean.
                mOrderId = obj.getOrderId();
                String payModle = paymentBiz.getPayModle();
                // Checked in the order BALANCE, IPS, WXPAY, so a mode containing more than one of
                // these takes the first match.
                if (payModle.contains("BALANCE")) {
                    afterPay(null);
                } else if (payModle.contains("IPS")) {
                    Message message = new Message();
                    message.obj = obj;
                    message.what = 2029;
                    handler.sendMessage(message);
                } else if (payModle.contains("WXPAY")) {
                    // For WXPAY only the pay button is restored, through 1286.
                    handler.sendEmptyMessage(1286);
                }
            }

            @Override
            public void onNetworkError() {
                if (activityView != null) {
                    activityView.hideLoading();
                }
                // 1284 and 1287 fall into the same handler case; they differ only in which
                // callback sent them.
                handler.sendEmptyMessage(1284);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                if (activityView != null) {
                    activityView.hideLoading();
                }
                handler.sendEmptyMessage(1287);
            }
        });
    }

    /**
     * Copies the order id, amount, validity, notify URL, description, product name and request
     * time from the server's pay detail into an IPSRequest; the order id becomes the merchant bill
     * number, and IPSPaymentUtil runs the request on the given activity.
     */
    private void startIPS(Activity activity, ModelPayDetail payDetail) {
        IPSRequest ipsRequest = new IPSRequest();
        String orderId = payDetail.getOrderId();
        String tranAmt = payDetail.getTranAmt();
        String ordPerVal = payDetail.getOrdPerVal();
        String merNoticeUrl = payDetail.getMerNoticeUrl();
        String orderDesc = payDetail.getOrderDesc();
        String productName = payDetail.getProductName();
        String requestTime = payDetail.getRequestTime();
        ipsRequest.setAccCode("YOUR_IPS_ACC_CODE");
        ipsRequest.setMerBillNo(orderId);
        ipsRequest.setCcyCode("156");
        ipsRequest.setPrdCode("2301");
        ipsRequest.setTranAmt(tranAmt);
        ipsRequest.setRequestTime(requestTime);
        ipsRequest.setOrdPerVal(ordPerVal);
        ipsRequest.setMerNoticeUrl(merNoticeUrl);
        ipsRequest.setOrderDesc(orderDesc);
        ipsRequest.setProductName(productName);
        IPSPaymentUtil.Instance.pay(activity, ipsRequest);
    }

    /**
     * Reached from realPay with a null event after a balance payment, or from the event bus for an
     * AfterPayEvent; the event's contents are never read. The view gets its own order bean, null
     * when it has none, while the listener gets mOrderId.
     */
    @Subscribe
    public void afterPay(AfterPayEvent event) {
        if (activityView != null) {
            PetroleumOrderBean orderBean = activityView.getOrderBean();
            if (orderBean != null) {
                activityView.afterPay(orderBean);
            } else {
                activityView.afterPay(null);
            }
        } else if (mPayListener != null) {
            mPayListener.afterPay(mOrderId);
        }
    }

    /**
     * Chooses the payment step from PaymentBiz. For example, a BALANCE mode with checkPaymentInfo
     * false and no stored password flag shows the set-password dialog; BALANCE with
     * checkPaymentInfo true opens the password popup; IPS goes straight to realPay with the given
     * password; WXPAY first checks that the client is installed.
     */
    public void pay(Activity activity, String orderId, String pwd) {
        boolean paymentInfo = paymentBiz.checkPaymentInfo();
        final String payModle = paymentBiz.getPayModle();
        if (!paymentInfo && payModle.contains("BALANCE")) {
            // Reads the stored isSetPayPassword flag through SPUtils, treating a missing value as
            // false.
            boolean isHasPayPassword = (boolean) SPUtils.Instance.get("isSetPayPassword", false);
            if (!isHasPayPassword) {
                if (activityView != null) {
                    activityView.showSettingPayPasswordDialog();
                } else {
                    // Fallback when no view is attached; it shows nothing unless mToolBarActivity
                    // was given.
                    showSettingPayPasswordDialog();
                }
            }
        } else if (payModle.contains("BALANCE")) {
            if (activityView != null) {
                activityView.showPayPopuWindow();
            } else if (mPayListener != null) {
                mPayListener.showPayPopuWindow();
            }
        } else if (payModle.contains("IPS")) {
            realPay(activity, orderId, pwd);
        } else if (payModle.contains("WXPAY")) {
            // When the client is missing, a toast asks the user to install it and no payment is
            // sent.
            if (!PayManager.getInstance().isWebChatSupport()) {
                CustomToast.Instance.showDefaultToast("请先安装微信客户端");
            } else {
                if (payModle.contains("WXPAY")) {
                    CustomToast.Instance.showDefaultToast("正在拉起微信");
                }
                realPay(activity, orderId, pwd);
            }
        }
    }

    /**
     * Null or empty input is ignored, so the previous pay mode stays in effect.
     */
    public void setPayModel(String payModel) {
        if (!TextUtils.isEmpty(payModel)) {
            paymentBiz.setPayModle(payModel);
        }

    }

    /**
     * Parses text such as "12.50" into 12.5f for PaymentBiz; for "abc", parseFloat throws, the
     * exception is printed and the balance stays unchanged.
     */
    public void setBalance(String balance) {
        try {
            if (!TextUtils.isEmpty(balance)) {
                float v = Float.parseFloat(balance);
                paymentBiz.setBalance(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as setBalance: "30" becomes 30.0f, while blank or unparseable text leaves the
     * price untouched.
     */
    public void setPrice(String price) {
        try {
            if (!TextUtils.isEmpty(price)) {
                float v = Float.parseFloat(price);
                paymentBiz.setPrice(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirm button opens SetPasswordActivity for a result with request code 528, so
     * mToolBarActivity's onActivityResult sees that code when it returns.
     */
    private void showSettingPayPasswordDialog() {
        if (mToolBarActivity != null) {
            DialogUtil.showWarningDialog(mToolBarActivity,
                    mToolBarActivity.getString(R.string.dialog_title_default),
                    mToolBarActivity.getString(R.string.toast_info_setting_pay_password),
                    false,
                    "",
                    null,
                    true,
                    mToolBarActivity.getString(R.string.dialog_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.Instance.jumpToActivityForResult(mToolBarActivity, SetPasswordActivity.class, 528);
                        }
                    }, true, true);
        }
    }


    /**
     * Unregistering first stops further events reaching afterPay; handler messages already queued
     * may still run, and they find activityView null.
     */
    public void onDestrory() {
        EventBusPostUtil.Instance.unRegister(this);
        if (activityView != null) {
            activityView = null;
        }
        if (mPayListener != null) {
            mPayListener = null;
        }
        if (mToolBarActivity != null) {
            mToolBarActivity = null;
        }

    }
}

/*
 * Checks that a pay mode is chosen and allowed, submits an order payment, then acts on the
 * server's reply. The caller sets payModle, price and balance through the setters before calling
 * pay. pay checks the order id and runs checkPaymentInfo (login, then mode, then the balance rule
 * or the WeChat install check), and only then sends a PaymentRequest through CommonHandlerNew. On
 * success the reply goes to the internal Handler as message 1282, which calls pullUpPayment, while
 * the caller's listener is told directly; coded failures and network errors are only forwarded to
 * the listener.
 */
package com.garnora.android.client.module.petroleumcard.business;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.request.PaymentRequest;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.ThirdPartyPaymentUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PaymentBiz {
    /**
     * Compared against "BALANCE" and "WXPAY"; null or empty means no mode is chosen, and every
     * check then fails.
     */
    private String payModle;
    /**
     * Read only in the BALANCE check, where price greater than balance rejects the payment.
     */
    private float balance, price;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates this object, so
     * pullUpPayment runs there and only after the network callback has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1282:
                    ModelPayDetail obj = (ModelPayDetail) msg.obj;
                    pullUpPayment(obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 是否安装微信
     */
    public boolean isInstallWeiChat() {
        if (checkPayModle()) {
            // The WeChat API object is created only to ask whether the app is installed, and only
            // once a mode has been set.
            IWXAPI api = WXAPIFactory.createWXAPI(GenAndApplication.context,
                    "YOUR_WECHAT_APP_ID", true);
            boolean isSuccess = api.isWXAppInstalled();
            if (!isSuccess) {
                CustomToast.Instance.showDefaultToast("没有安装微信，请安装后重试");
                return false;
            }
            return isSuccess;
        }
        return false;
    }

    /**
     * 检查是否有支付方式
     */
    public boolean checkPayModle() {
        // TextUtils.isEmpty treats both null and "" as no mode, so either shows the toast and
        // returns false.
        if (TextUtils.isEmpty(payModle)) {
            CustomToast.Instance.showDefaultToast("请选择支付方式");
            return false;
        }
        return true;
    }

    /**
     * 校验支付方式
     */
    public boolean checkPaymentInfo() {
        boolean tag = false;
        // The checks run in order: login, then mode, then the mode's own rule. A failing step
        // returns false, and its toast is the only one shown.
        if (UserInfoManager.isReallyLogin()) {
            if (checkPayModle()) {
                if (payModle.equals("BALANCE")) {
                    // Example: price 50 and balance 30 gives the toast and false; price 30 and
                    // balance 30 moves on to the password flag.
                    if (price > balance) {
                        CustomToast.Instance.showDefaultToast("对不起，余额不足");
                        tag = false;
                    } else {
                        // Passing the balance check is not enough: the result is the stored
                        // isSetPayPassword flag, which defaults to false when unset.
                        tag = (boolean) SPUtils.Instance.get("isSetPayPassword", false);
                    }

                } else if (payModle.equals("WXPAY")) {
                    tag = isInstallWeiChat();

                } else {
                    // Any other non-empty mode passes with no further checks.
                    tag = true;
                }

            } else {
                tag = false;
            }

        } else {
            tag = false;
            CustomToast.Instance.showDefaultToast("您还没有登录，请登录");

        }
        return tag;
    }


    /**
     * 支付
     */
    public void pay(String orderId, String pwd, final CommonObjListener<ModelPayDetail> listener) {
        // An empty order id stops here, before any validation toast or request, and the listener
        // is never called.
        if (TextUtils.isEmpty(orderId)) {
            CustomToast.Instance.showDefaultToast("订单编号为空");
            return;
        }
        // If validation fails, the user has already seen a toast and no request is made, so the
        // listener gets no callback.
        if (checkPaymentInfo()) {
            PaymentRequest request = new PaymentRequest();
            request.payMode = payModle;
            request.orderId = orderId;
            request.password = pwd;
            CommonHandlerNew.Instance.pay(request, new CommonOkhttpResponseListener<ModelPayDetail>() {
                @Override
                public void onSuccess(ModelPayDetail model) {
                    // The message is queued, so listener.onSuccess below runs before pullUpPayment
                    // does.
                    Message message = handler.obtainMessage();
                    message.what = 1282;
                    message.obj = model;
                    message.sendToTarget();
                    listener.onSuccess(model);
                }

                // This no-argument failure callback does nothing; only the coded overload reaches
                // the listener.
                @Override
                public void onFailure() {
                }

                @Override
                public void onFailure(int errorCode, String errorDesc) {
                    super.onFailure(errorCode, errorDesc);
                    listener.onFailure(errorCode, errorDesc);
                }

                @Override
                public void onNetworkError() {
                    super.onNetworkError();
                    listener.onNetworkError();
                }
            });
        }
    }


    public void setPayModle(String payModle) {
        this.payModle = payModle;
    }

    public String getPayModle() {
        return payModle;
    }

    /**
     * 拉起支付
     */
    private void pullUpPayment(ModelPayDetail payDetail) {
        // payModle is read when the message is handled, not when pay was called, so the mode set
        // at that moment picks the branch.
        if (payModle.equals("BALANCE")) {
            CustomToast.Instance.showDefaultToast("支付成功");

        } else if (payModle.equals("WXPAY")) {
            // For WXPAY the server's pay detail is passed to ThirdPartyPaymentUtil.payWeChat;
            // modes other than BALANCE and WXPAY do nothing here.
            ThirdPartyPaymentUtil.payWeChat(payDetail);
        }
    }

    public void setPrice(float price) {
        this.price = price;
    }
    public void setBalance(float balance) {
        this.balance = balance;
    }

}

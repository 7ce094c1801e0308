/*
 * Runs a withdrawal to the user's WeChat account on top of the withdraw screen state it inherits
 * from IWithdrawPresenter. A click on the withdraw button validates first. If no WeChat account is
 * bound, validation starts a WeChat login instead of passing. The CloseLoginEvent that later
 * arrives on the RxBus carries an auth code, which loadWxInfo sends to the server before
 * validating again and opening the password popup. When the popup finishes, the entered password
 * is hashed into payPassword, the amount is validated once more, and commit() is called.
 * initApplayRequest supplies the request fields, and onDestory releases both subscriptions.
 */
package com.garnora.android.client.module.wallet.presenter;

import android.text.TextUtils;
import android.view.View;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.wallet.entity.WithDrawasRecordBean;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.popupwindow.PayPopupWindow;
import com.garnora.android.client.wxapi.CloseLoginEvent;
import com.garnora.android.client.wxapi.WXLoginManager;
import com.garnora.android.client.wxapi.WXResponse;
import com.garnora.android.client.wxapi.WXService;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.garnora.sdk.utils.MD5;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.SoftInputUtil;
import com.garnora.sdk.utils.SpManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WechatPresenter extends IWithdrawPresenter {

    private MD5 md5;
    private PayPopupWindow payPopupWindow;
    /**
     * Holds the MD5 string of the password last entered in the popup. It stays null until the
     * popup first finishes, and initApplayRequest sends it unchanged.
     */
    private String payPassword;
    /**
     * Holds the most recent loadWxInfo server call so onDestory can cancel it.
     */
    private Subscription subscribe;
    /**
     * RxBus subscription for login results, set up in initListener.
     */
    private Subscription subscription;

    /**
     * Labels the screen for WeChat and prefills the nickname saved under "wx_login_nick_name". The
     * button is enabled straight away because all checks run on click.
     */
    public WechatPresenter(BaseActivity mActivity) {
        super(mActivity);
        tv_bank_tip.setText("提现至微信");
        mBtnGoWithdraw.setEnabled(true);
        tvWithdrawTip.setText(mActivity.getString(R.string.wechat_withdrawl_tip));
        mTvBankBank.setText(SpManager.loadStringValue("wx_login_nick_name"));
        md5 = new MD5();
    }

    /**
     * Nothing happens on start; all wiring is done in initListener.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void initListener() {
        mBtnGoWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // When WeChat is not bound, isAvailable launches login and returns false, so the
                // popup opens later from loadWxInfo instead of here.
                if (isAvailable()){
                    showPasswordPopu();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Each CloseLoginEvent on the bus key 1000 passes its code to loadWxInfo. The error
        // handler only prints, and under Rx rules an error ends this subscription.
        subscription = RxBus.getInstance().toObservable(1000, CloseLoginEvent.class)
                .subscribe(new Action1<CloseLoginEvent>() {
                    @Override
                    public void call(CloseLoginEvent closeLoginEvent) {
                        loadWxInfo(closeLoginEvent.code);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 获取微信的信息
     *
     * @param code
     */
    private void loadWxInfo(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        String userId = UserInfoManager.getUserId();
        // userId is added only for a logged-in user; otherwise the server receives the code alone.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        String url = IWebService.BASE_URL + "api/users/login/wechat/callBack";
        Observable<WXResponse> observable = RetrofitApi
                .createHttpApi(WXService.class, UserInfoManager.getUserToken())
                .loadWxInfo(url,params);
        // Results are delivered on the main thread because onSuccess shows toasts and the popup.
        subscribe = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<WXResponse>() {
                    @Override
                    public void onSuccess(WXResponse result) {
                        // Stores the response, then re-runs validation; the password popup opens
                        // only if the amount still passes.
                        UserInfoManager.savaWxloginInfo(result);
                        if (isAvailable()){
                            showPasswordPopu();
                        }
                    }

                    // Server errors and network failures leave the screen unchanged.
                    @Override
                    public void onResError(String errorMessage) {

                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    /**
     * Returns true only when WeChat is bound and the amount passes every check. Every other path
     * shows a toast or starts login and returns false.
     */
    @Override
    protected boolean isAvailable() {
        boolean available = false;
        if (!WXLoginManager.getWxInstance().isBindWechat()){
            WXLoginManager.getWxInstance().wxLogin();
        }else {
            String accountStr = mEdtCashMoney.getText().toString().trim();
            // Only plain whole numbers get through: empty text, any '.' and any '-' are rejected.
            // For example "50" passes, while "50.5" and "-5" show the invalid-amount toast.
            if (TextUtils.isEmpty(accountStr) || accountStr.contains(".") || accountStr.contains("-")) {
                CustomToast.Instance.showDefaultToast("请输入有效金额");
            }else {
                float amount = NumberUtil.Instance.toFloat(accountStr);
                String str_lowerLimit = SpManager.loadStringValue("lowerLimit");
                String str_upperLimit = SpManager.loadStringValue("upperLimit");
                float lowerLimit = NumberUtil.Instance.toFloat(str_lowerLimit);
                float upperLimit = NumberUtil.Instance.toFloat(SpManager.loadStringValue("upperLimit"));
                // Both bounds are inclusive. With lowerLimit "10" and upperLimit "500", an amount
                // of 5 shows the minimum toast naming 10, 600 shows the maximum toast naming 500,
                // and 10 or 500 pass.
                if (amount < lowerLimit) {
                    CustomToast.Instance.showToastLong("金额不能小于"+str_lowerLimit);
                }else if (amount > upperLimit) {
                    CustomToast.Instance.showToastLong("金额不能大于"+str_upperLimit);
                }else {
                    available = true;
                }
            }
        }
        return available;
    }


    @Override
    protected WithDrawasRecordBean initApplayRequest() {
        String accountStr = mEdtCashMoney.getText().toString().trim();
        WithDrawasRecordBean withDrawAppyRequest = new WithDrawasRecordBean();
        withDrawAppyRequest.money = accountStr;
        withDrawAppyRequest.checkNameFlag = "0";
        withDrawAppyRequest.exchangeType = "1";
        withDrawAppyRequest.typeCode = "FEE";
        withDrawAppyRequest.password = payPassword;
        return withDrawAppyRequest;
    }



    private void showPasswordPopu() {
        // The popup and its listener are created once and reused on later clicks.
        if (payPopupWindow == null) {
            payPopupWindow = PayPopupWindow.initPayPopupWindow(mActivity,0.00);
            payPopupWindow.setOnPayFinishedListener(new PayPopupWindow.OnPayFinishedListener() {
                @Override
                public void onPayFinished(String pwd) {
                    payPassword = md5.getMD5ofStr(pwd);
                    // The amount is checked again as of password entry, since the field can change
                    // while the popup is open.
                    if (isAvailable()){
                        commit();
                    }
                }
            });
        }
        // Shown anchored to the withdraw button, and the soft keyboard is hidden after that.
        payPopupWindow.show(mBtnGoWithdraw);
        //隐藏软键盘
        SoftInputUtil.hideSoftInputWindow(mActivity);
    }

    @Override
    public void onDestory() {
        // Cancels the pending WeChat call and the login listener before the base class teardown
        // runs.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        if (subscription != null){
            subscription.unsubscribe();
        }
        super.onDestory();
    }

}

/*
 * Loads the signed-in user's profile summary, caches parts of it in shared preferences and fills
 * the profile view; it also performs sign-in. loadData does nothing unless UserInfoManager reports
 * a real login. On success it writes preferences inside the callback and then posts the bean to
 * mHandler, whose 1282 case runs setData on the handler's thread. Failure posts 1283, which has no
 * case and so has no effect. sign notifies the optional UpdateIntegral listener before marking the
 * view as signed, and ignores failure.
 */
package com.garnora.android.client.module.petroleumcard.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garnora.android.client.business.SignBiz;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.SignBean;
import com.garnora.android.client.model.UserFragmentBean;
import com.garnora.android.client.module.petroleumcard.view.IpresentUserNewView;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.wallet.business.BankCardBiz;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.sdk.utils.SPUtils;
import com.garnora.sdk.utils.SpManager;

public class PresenterUserNew {

    IpresentUserNewView ipresentUserNewView;
    private UpdateIntegral updateIntegral;

    public PresenterUserNew(IpresentUserNewView ipresentUserNewView) {
        this.ipresentUserNewView = ipresentUserNewView;
    }

    public void loadData() {
        if (UserInfoManager.isReallyLogin()) {
            CommonHandlerNew.Instance.getUserFragmentInfo(new CommonOkhttpResponseListener<UserFragmentBean>() {
                @Override
                public void onSuccess(UserFragmentBean userFragmentBean) {
                    SPUtils.Instance.put("FEE", userFragmentBean.fee);
                    // TextUtils.isEmpty treats both null and "" as empty, so "1" is stored only
                    // when openId has at least one character.
                    SPUtils.Instance.put("is_bind_wechat", TextUtils.isEmpty(userFragmentBean.openId) ? "0" : "1");
                    SPUtils.Instance.put("wx_login_nick_name", userFragmentBean.wechatNickName);
                    SPUtils.Instance.put("upperLimit", userFragmentBean.upperLimit);
                    SPUtils.Instance.put("lowerLimit", userFragmentBean.lowerLimit);
                    SPUtils.Instance.put("invite_code", userFragmentBean.inviteCode);

                    Message message = mHandler.obtainMessage();
                    message.what = 1282;
                    message.obj = userFragmentBean;
                    message.sendToTarget();
                }

                @Override
                public void onFailure() {
                    mHandler.sendEmptyMessage(1283);
                }
            });
        }
    }


    /**
     * Created with no looper argument, so it runs on the looper of the thread that constructs the
     * presenter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // user info loaded
                case 1282:
                    UserFragmentBean modle = (UserFragmentBean) msg.obj;
                    setData(modle);

                    break;

            }
        }
    };

    /**
     * Preferences are written even when no view is attached; the view setters run only while the
     * view reference is non-null.
     */
    private void setData(UserFragmentBean modle) {
        SPUtils.Instance.put("last_user", modle.mobile);
        SpManager.putStringValue("mark", modle.mark);
        SpManager.putStringValue("headImgurl", modle.pictureUrl);

        if (ipresentUserNewView != null) {
            // equals is called on isSign, so it must be non-null. Any value other than "1", such
            // as "0" or "", shows the unsigned state.
            if (modle.isSign.equals("1")) {
                ipresentUserNewView.setSignedState(true);
            } else {
                ipresentUserNewView.setSignedState(false);
            }
            ipresentUserNewView.setYuE(modle.balance);
            ipresentUserNewView.setZheKou(modle.packageNumber);
            ipresentUserNewView.setIntegral(modle.mark);
            ipresentUserNewView.setMyCoupon(modle.coupon);
            ipresentUserNewView.setMyCar(modle.carNumber);
            ipresentUserNewView.setMyOilCard(modle.oilCardNumber);
            ipresentUserNewView.setUserName(modle.nickName);
            ipresentUserNewView.setLevel(modle.level);
            ipresentUserNewView.setLevelName(modle.levelName);
            ipresentUserNewView.setPorit(modle.pictureUrl);
            ipresentUserNewView.setBankStatus(BankCardBiz.getBankCardStatusData(modle.isBindCard));
            ipresentUserNewView.setShareMoney(modle.fee);
        }

    }

    //签到
    public void sign() {
        // A new SignBiz is created for each call. On success the listener runs first and the view
        // is updated second; on failure nothing changes.
        SignBiz biz = new SignBiz();
        biz.sign(new CommonOkhttpResponseListener<SignBean>() {
            @Override
            public void onSuccess(SignBean signBean) {
                if (updateIntegral != null) {
                    updateIntegral.update();
                }
                ipresentUserNewView.setSignedState(true);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Holds a single listener: a later call replaces the earlier one, and passing null stops
     * notifications.
     */
    public void setUpdate(UpdateIntegral updateIntegral) {
        this.updateIntegral = updateIntegral;
    }

    /**
     * Called once for each successful sign() call, before the view shows the signed state.
     */
    public interface UpdateIntegral {
        void update();
    }


}

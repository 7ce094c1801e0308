/*
 * Binds the views of a user page from a root view and routes their clicks. The constructor looks
 * up every view once through findViewById and stores it in public fields that the owning screen
 * can fill with data. initViewListener then splits click handling. Most views get the listener the
 * owner passes in. The share, balance, bank card, turnover, recommendation, member and device
 * views get the internal listener, which checks login first and then opens the matching activity.
 * No view reacts to clicks until the owner calls initViewListener.
 */
package com.garnora.android.client.module.userpage;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.device.activity.MyDeviceActivity;
import com.garnora.android.client.module.mine.activity.MineBalanceActivity;
import com.garnora.android.client.module.mine.activity.MineRecommendMembersActivity;
import com.garnora.android.client.module.mine.activity.MineRecommendShopActivity;
import com.garnora.android.client.module.userpage.activity.QrCodeActivity;
import com.garnora.android.client.module.wallet.activity.MyBankCardActivity;
import com.garnora.android.client.module.wallet.activity.TurnoverActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.SpManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ViewUserFragment {
     /**
      * These are public so the owning screen can set texts and images directly; initView sets all
      * of them, and some are never given a listener here.
      */
     public TextView level;
     public LinearLayout llCallPhone;
     public LinearLayout ll_coupon_youhuiquan;
     public LinearLayout ll_purse_jifen;
     public LinearLayout ll_purse_yu_e;
     public LinearLayout ll_purse_zhekou;
     public RelativeLayout order_rel;
     public RelativeLayout rlAddress;
     public RelativeLayout rlCar;
     public RelativeLayout rlComment;
     public RelativeLayout rlFeedback;
     public RelativeLayout rlOilcard;
     public RelativeLayout rlbaoxian;
     public RelativeLayout rl_my_taocan;
     public RelativeLayout rl_setting;
     public TextView tvDevelopEn;
     public ImageView tvMsg;
     public TextView tvLevelName;
     public TextView tvShareMoney;
     public TextView tvShareMoneyTip;
     public RelativeLayout shareRel;
     public RelativeLayout rlBankCard;
     public TextView tvBankCardStatus;
     public RelativeLayout rlRecommendShop;
     public ImageView tvUserNameLevel;

    public TextView tv_carNo;
    public TextView tv_deposit;
    public TextView tv_ntegral;
    public TextView tv_oil_card;
    public TextView tv_taocan;
    public TextView tv_zhekou;
    public TextView tvUserName;
    public TextView tvYuE;
    public TextView versionTv;
    public TextView tv_turn_over;
    public SimpleDraweeView iv_user_head;
    public ImageView iv_setting;
    public TextView tvcoupon;
    public RelativeLayout rlMember;

    public TextView tvSignIn;
    public RelativeLayout rlDevice;
    /**
     * Root of the layout in which every view is looked up.
     */
    private View rootView;
    /**
     * Context from which each navigation starts, including the login and binding redirects.
     */
    private Activity activity;

    /**
     * Handles only the views wired to it in initViewListener. The trace engine's enter and exit
     * calls bracket each click, and every return path, including the early one, must call exit
     * once. An id with no case falls through and does nothing.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // When the user is not logged in, avaliable has already opened login or account
            // binding, so the requested page is skipped.
            if (!avaliable()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            switch (v.getId()) {
                case R.id.shareLink:
                    ActivityNavigationManager.getInstance().goActivity(activity, QrCodeActivity.class);
                    break;
                case R.id.tv_turn_over:
                    ActivityNavigationManager.getInstance().goActivity(activity, TurnoverActivity.class);
                    break;
                // Both share-money views open the balance screen with the share title, while the
                // ll_purse_yu_e row opens the same screen with the other title.
                case R.id.tvShareMoneyTip:
                case R.id.tvShareMoney:
                    goWalletActivity(true);
                    break;
                case R.id.ll_purse_yu_e:
                    goWalletActivity(false);
                    break;
                // The bank-card row and its status text lead to the same screen.
                case R.id.rlBankCard:
                case R.id.tvBankCardStatus:
                    ActivityNavigationManager.getInstance().goActivity(activity, MyBankCardActivity.class);
                    break;
                case R.id.rlRecommendShop:
                    ActivityNavigationManager.getInstance().goActivity(activity, MineRecommendShopActivity.class);
                    break;
                // Passes the current user id and mobile, the fixed grade "gold" and the nick_name
                // value stored in SpManager, not the WeChat nickname key.
                case R.id.rlMember:
                    ActivityTransferData data = new ActivityTransferData();
                    data.userId = UserInfoManager.getUserId();
                    data.grade = "gold";
                    data.mobile = UserInfoManager.getUserMobile();
                    data.nickName = SpManager.loadStringValue("nick_name");
                    ActivityNavigationManager.getInstance().goActivity(activity, MineRecommendMembersActivity.class, data);
                    break;
                case R.id.rlDevice:
                    ActivityNavigationManager.getInstance().goActivity(activity, MyDeviceActivity.class);
                    break;

            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * One activity shows both balances; only activityTitle in the transfer data differs, chosen by
     * isShareBalance.
     */
    private void goWalletActivity(boolean isShareBalance) {
        ActivityTransferData data = new ActivityTransferData();
        if (isShareBalance) {
            data.activityTitle = "分润账户";
        } else {
            data.activityTitle = "我的余额";
        }
        ActivityNavigationManager.getInstance().goActivity(activity, MineBalanceActivity.class, data);
    }

    // Not logged in: WeChat users go to account binding, others to the login page
    private boolean avaliable() {
        // Returns false only after starting the redirect, so the caller just exits; true means a
        // non-empty token is stored.
        if (!UserInfoManager.isReallyLogin()) {
            if (UserInfoManager.isWxLogin()) {
                BindAccountActivity.launch(activity);
            } else {
                ActivityNavigationManager.getInstance().goLoginActivity(activity);
            }
            return false;
        }
        return true;
    }

    /**
     * Looks up all views immediately, so rootView must already be inflated; initViewListener
     * attaches the listeners later.
     */
    public ViewUserFragment(Activity activity, View rootView) {
        this.rootView = rootView;
        this.activity = activity;
        initView();
    }

    /**
     * Several field names differ from their ids: tv_zhekou binds R.id.tv_combo, ll_purse_zhekou
     * R.id.ll_combo, ll_purse_jifen R.id.ll_integration, ll_coupon_youhuiquan R.id.ll_coupon,
     * tvSignIn R.id.tvSign, and shareRel R.id.shareLink. The click switch tests ids, not field
     * names.
     */
    private void initView() {
        tvSignIn = (TextView) rootView.findViewById(R.id.tvSign);

        tvUserName = (TextView) rootView.findViewById(R.id.tvUserName);
        tvYuE = (TextView) rootView.findViewById(R.id.tvYuE);
        tv_deposit = (TextView) rootView.findViewById(R.id.tv_deposit);
        tv_ntegral = (TextView) rootView.findViewById(R.id.tv_ntegral);
        tvcoupon = (TextView) rootView.findViewById(R.id.tvcoupon);
        tv_zhekou = (TextView) rootView.findViewById(R.id.tv_combo);
        tv_taocan = (TextView) rootView.findViewById(R.id.tv_taocan);
        tv_carNo = (TextView) rootView.findViewById(R.id.tv_carNo);
        tv_oil_card = (TextView) rootView.findViewById(R.id.tv_oil_card);
        iv_user_head = (SimpleDraweeView) rootView.findViewById(R.id.iv_user_head);
        llCallPhone = (LinearLayout) rootView.findViewById(R.id.llCallPhone);
        ll_purse_zhekou = (LinearLayout) rootView.findViewById(R.id.ll_combo);
        ll_purse_jifen = (LinearLayout) rootView.findViewById(R.id.ll_integration);
        ll_purse_yu_e = (LinearLayout) rootView.findViewById(R.id.ll_purse_yu_e);
        ll_coupon_youhuiquan = (LinearLayout) rootView.findViewById(R.id.ll_coupon);
        iv_setting = (ImageView) rootView.findViewById(R.id.iv_setting);
        // tvMsg is an ImageView despite its name, so the view under this id must be an image view
        // or the cast fails.
        tvMsg = (ImageView) rootView.findViewById(R.id.tvMsg);
        rl_my_taocan = (RelativeLayout) rootView.findViewById(R.id.rl_my_taocan);
        order_rel = (RelativeLayout) rootView.findViewById(R.id.order_rel);
        rlAddress = (RelativeLayout) rootView.findViewById(R.id.rlAddress);
        rlCar = (RelativeLayout) rootView.findViewById(R.id.rlCar);
        rlFeedback = (RelativeLayout) rootView.findViewById(R.id.rlFeedback);
        rlComment = (RelativeLayout) rootView.findViewById(R.id.rlComment);
        rlbaoxian = (RelativeLayout) rootView.findViewById(R.id.rlbaoxian);
        rlOilcard = (RelativeLayout) rootView.findViewById(R.id.rlOilcard);
        rl_setting = (RelativeLayout) rootView.findViewById(R.id.rl_setting);
        rlDevice = (RelativeLayout) rootView.findViewById(R.id.rlDevice);
        tvDevelopEn = (TextView) rootView.findViewById(R.id.tvDevelopEn);
        versionTv = (TextView) rootView.findViewById(R.id.version_tv);


        /* 分润功能相关 Start */
        level = (TextView) rootView.findViewById(R.id.tvLevel);
        // Of this group, tv_turn_over, tvShareMoney, tvShareMoneyTip, shareRel, rlBankCard,
        // rlRecommendShop, rlMember and tvBankCardStatus are wired to mOnclickListener; level and
        // tvLevelName only display.
        tv_turn_over = (TextView) rootView.findViewById(R.id.tv_turn_over);
        tvLevelName = (TextView) rootView.findViewById(R.id.tvLevelName);
        tvShareMoney = (TextView) rootView.findViewById(R.id.tvShareMoney);
        tvShareMoneyTip = (TextView) rootView.findViewById(R.id.tvShareMoneyTip);
        shareRel = (RelativeLayout) rootView.findViewById(R.id.shareLink);
        rlBankCard = (RelativeLayout) rootView.findViewById(R.id.rlBankCard);
        rlRecommendShop = (RelativeLayout) rootView.findViewById(R.id.rlRecommendShop);
        rlMember = (RelativeLayout) rootView.findViewById(R.id.rlMember);
        tvBankCardStatus = (TextView) rootView.findViewById(R.id.tvBankCardStatus);
        /* 分润功能相关 End */

    }

    /**
     * Every view passed to setOnClickListener must have been found in initView, or this throws
     * NullPointerException. The owner's listener handles these first nineteen views, and this
     * class adds no login check for them.
     */
    public void initViewListener(View.OnClickListener listener) {
        iv_user_head.setOnClickListener(listener);
        tvUserName.setOnClickListener(listener);
        llCallPhone.setOnClickListener(listener);
        iv_setting.setOnClickListener(listener);
        tv_deposit.setOnClickListener(listener);
        rl_my_taocan.setOnClickListener(listener);
        tvSignIn.setOnClickListener(listener);
        rlAddress.setOnClickListener(listener);
        rlCar.setOnClickListener(listener);
        tvMsg.setOnClickListener(listener);
        rlFeedback.setOnClickListener(listener);
        rlComment.setOnClickListener(listener);
        rlbaoxian.setOnClickListener(listener);
        rlOilcard.setOnClickListener(listener);
        ll_purse_jifen.setOnClickListener(listener);
        ll_purse_zhekou.setOnClickListener(listener);
        ll_coupon_youhuiquan.setOnClickListener(listener);
        rl_setting.setOnClickListener(listener);
        order_rel.setOnClickListener(listener);

        /* 分润功能相关 Start */
        shareRel.setOnClickListener(mOnclickListener);
        // This block wires ten views to the internal listener, which gates each click on login;
        // rlDevice is looked up in the main part of initView but handled here.
        rlBankCard.setOnClickListener(mOnclickListener);
        tvBankCardStatus.setOnClickListener(mOnclickListener);
        ll_purse_yu_e.setOnClickListener(mOnclickListener);
        tv_turn_over.setOnClickListener(mOnclickListener);
        tvShareMoneyTip.setOnClickListener(mOnclickListener);
        tvShareMoney.setOnClickListener(mOnclickListener);
        rlMember.setOnClickListener(mOnclickListener);
        rlRecommendShop.setOnClickListener(mOnclickListener);
        rlDevice.setOnClickListener(mOnclickListener);
        /* 分润功能相关 End */
    }
}

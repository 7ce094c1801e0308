/*
 * Builds the account page. It inflates the profile layout into the fragment's root ScrollView,
 * finds the widgets through ViewUserFragment, and fills them through the IpresentUserNewView
 * setters that PresenterUserNew calls after loadData. loadData runs on the base loadData hook, on
 * LoginEvent, on becoming visible, on resume when the user is really logged in, and through the
 * presenter's UpdateIntegral callback. Logout and wx login events reset or redraw the header from
 * stored values. Most taps are gated: without a login they open account binding for wx-login users
 * or the login screen otherwise.
 */
package com.garnora.android.client.module.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.AddressManagerActivity;
import com.garnora.android.client.module.commoditypage.activity.CouponActivity;
import com.garnora.android.client.module.homepage.activity.GuaranteeListActivity;
import com.garnora.android.client.module.mine.activity.MineEvaluateActivity;
import com.garnora.android.client.module.mine.activity.MineIntegrationActivity;
import com.garnora.android.client.module.mine.activity.MineOrderActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumCardListActivity;
import com.garnora.android.client.module.petroleumcard.presenter.PresenterUserNew;
import com.garnora.android.client.module.petroleumcard.view.IpresentUserNewView;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.ViewUserFragment;
import com.garnora.android.client.module.userpage.activity.FeedBackActivity;
import com.garnora.android.client.module.userpage.activity.MinePackageActivity;
import com.garnora.android.client.module.userpage.activity.MsgActivity;
import com.garnora.android.client.module.userpage.activity.SettingActivity;
import com.garnora.android.client.module.userpage.event.LoginEvent;
import com.garnora.android.client.module.userpage.event.LogoutFinalEvent;
import com.garnora.android.client.module.userpage.event.WxLoginEvent;
import com.garnora.android.client.module.userpage.event.WxLogoutEvent;
import com.garnora.android.client.module.wallet.activity.RechargeActivity;
import com.garnora.android.client.user.activity.CarInfoActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.ButtonUtil;
import com.garnora.android.client.utils.CallDialogUtil;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.SPUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Desc:mine
 */
@NBSInstrumented
public class MineFragment extends BaseFragment implements IpresentUserNewView, View.OnClickListener, PresenterUserNew.UpdateIntegral {

    /**
     * Activity taken in initViews; used as the Context for navigation and for launching screens.
     */
    private Context context;
    /**
     * Created in initVariable; the LoginEvent handler recreates it only if it has become null.
     */
    private PresenterUserNew mPresenterUserNew;
    private ViewUserFragment mViewUserFragment;
    /**
     * The fragment's root view from BaseFragment, cast to ScrollView; the cast fails if the root
     * layout is not a ScrollView.
     */
    public ScrollView mPullDownScrollView;
    // The RxBus subscriptions of the current view, made in initViews and ended with the view.
    private CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    protected int initLayoutID() {
        return R.layout.fragment_user;
    }

    /**
     * 初始化变量
     *
     * @param savedInstanceState
     */
    @Override
    protected void initVariable(Bundle savedInstanceState) {
        mPresenterUserNew = new PresenterUserNew(this);
        // Registers this fragment's update() as the presenter's UpdateIntegral callback, which
        // reloads the profile.
        mPresenterUserNew.setUpdate(this);
    }

    @Override
    protected void initViews() {
        context = getActivity();
        // Inflated without a parent because it is attached by hand to the ScrollView just below,
        // so layout params from a root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fragmnet_user, null);

        mViewUserFragment = new ViewUserFragment(getActivity(), view);
        this.mPullDownScrollView = (ScrollView) this.view;
        this.mPullDownScrollView.addView(view);

        // Each subscription goes into the composite so that onDestroyView can end all of them at
        // once; errors are only printed.
        subscriptions.add(RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        if (null == mPresenterUserNew) {
                            mPresenterUserNew = new PresenterUserNew(MineFragment.this);
                        }
                        mPresenterUserNew.loadData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));

        // On final logout the visible fields are reset to their logged-out defaults by clearInfo.
        subscriptions.add(RxBus.getInstance().toObservable(5031, LogoutFinalEvent.class)
                .subscribe(new Action1<LogoutFinalEvent>() {
                    @Override
                    public void call(LogoutFinalEvent logoutEvent) {
                        clearInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
        // Both wx login and wx logout redraw the header from the values stored in UserInfoManager.
        subscriptions.add(RxBus.getInstance().toObservable(WxLoginEvent.class)
                .subscribe(new Action1<WxLoginEvent>() {
                    @Override
                    public void call(WxLoginEvent wxLoginEvent) {
                        initWxView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
        subscriptions.add(RxBus.getInstance().toObservable(WxLogoutEvent.class)
                .subscribe(new Action1<WxLogoutEvent>() {
                    @Override
                    public void call(WxLogoutEvent wxLogoutEvent) {
                        initWxView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
        // Draws the header once from the current stored values before any event arrives.
        initWxView();
    }

    /**
     * A non-empty "wx_login" value selects the logged-in header: the stored head image and
     * nickname, with "未知" when no nickname is stored. Otherwise the default head image and login
     * prompt are shown. The level view is hidden either way.
     */
    private void initWxView() {
        String wxlogin = UserInfoManager.getWxloginInfo("wx_login", "");
        if (!TextUtils.isEmpty(wxlogin)) {
            String headUrl = UserInfoManager.getWxloginInfo("wx_headurl", "");
            setRound(headUrl);
            mViewUserFragment.tvUserName.setText(UserInfoManager.getWxloginInfo("wx_nickname", "未知"));
            mViewUserFragment.level.setVisibility(View.GONE);
        } else {
            setRound("");
            mViewUserFragment.tvUserName.setText("点击登录");
            mViewUserFragment.level.setVisibility(View.GONE);
        }
    }

    /**
     * Puts every profile field back to its logged-out text. tv_ntegral is set twice, and the later
     * call leaves it at "0".
     */
    public void clearInfo() {
        mViewUserFragment.tvUserName.setText("点击登陆");
        mViewUserFragment.tv_ntegral.setText("积分抵钱花");
        mViewUserFragment.tvcoupon.setText("0");
        mViewUserFragment.tv_zhekou.setText("0");
        mViewUserFragment.tvYuE.setText("0");
        mViewUserFragment.tv_ntegral.setText("0");
        mViewUserFragment.tv_oil_card.setText("0");
        mViewUserFragment.tv_carNo.setText("0");
        mViewUserFragment.level.setVisibility(View.GONE);
        mViewUserFragment.iv_user_head.setImageResource(R.mipmap.my_icon_head_default);
        mViewUserFragment.tvSignIn.setText("签到赚积分");

        //会员
        mViewUserFragment.tvBankCardStatus.setText("-");

        // INVISIBLE rather than GONE keeps the space of the level name in the layout; setLevelName
        // shows it again only for a non-empty name.
        mViewUserFragment.tvLevelName.setVisibility(View.INVISIBLE);
        mViewUserFragment.tvLevelName.setText("");

        //分享赚
        mViewUserFragment.tvShareMoney.setText("0");
    }

    /**
     * 控件监听事件
     */
    @Override
    protected void initViewsListener() {
        // The listener returns false, so a long press is not consumed and the view's click can
        // still follow it.
        this.mViewUserFragment.iv_user_head.setOnLongClickListener(this.longClickListener);
        // Hands this fragment to ViewUserFragment as the click listener that onClick serves.
        this.mViewUserFragment.initViewListener(this);

    }

    @Override
    protected void loadData() {
        this.mPresenterUserNew.loadData();
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes every RxBus subscription but keeps the composite usable, so the
        // subscriptions added when initViews runs for a new view stay live; unsubscribe() would
        // end any later additions at once.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches the profile each time the fragment is shown again after being hidden.
        if (!hidden) {//重新加载个人资料
            this.mPresenterUserNew.loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // tvDevelopEn is hidden on every resume whatever the login state.
        mViewUserFragment.tvDevelopEn.setVisibility(View.GONE);
        // Only a real login shows the level and refetches; otherwise the level stays hidden and
        // the fields keep what they had.
        if (UserInfoManager.isReallyLogin()) {
            mViewUserFragment.level.setVisibility(View.VISIBLE);
            this.mPresenterUserNew.loadData();
        } else {
            mViewUserFragment.level.setVisibility(View.GONE);
        }
    }
    /**
     * 监听事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        // The trace enter and exit calls wrap the whole switch; every case ends with break, so
        // onClickEventExit is reached unless a case throws.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Head and name taps only act when not logged in: wx-login users go to account
            // binding, others to login. A logged-in tap does nothing.
            case R.id.iv_user_head:
            case R.id.tvUserName:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                }
                break;

            case R.id.iv_setting:
            case R.id.rl_setting:
                // Settings opens for a wx login before the real-login check, so a wx-only user
                // reaches it without binding; only users with neither login are sent to login.
                if (UserInfoManager.isWxLogin()) {
                    CommonUtil.Instance.jumpToActivity(getActivity(), SettingActivity.class);
                } else if (UserInfoManager.isReallyLogin()) {
                    intent = new Intent(context, SettingActivity.class);
                    startActivity(intent);
                } else {
                    ActivityNavigationManager.getInstance().goLoginActivity(context);
                }
                break;

            case R.id.tvMsg:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    ActivityNavigationManager.getInstance().goActivity(getActivity(), MsgActivity.class);
                }
                break;

            case R.id.tvSign:
                // The double-click guard runs before the login check, so a fast second tap does
                // nothing at all.
                if (ButtonUtil.isFastDoubleClick(R.id.tvSign)) {
                    break;
                }
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    if (null != this.mPresenterUserNew) {
                        // The presenter reports the outcome through setSignedState.
                        this.mPresenterUserNew.sign();
                    }
                }
                break;

            case R.id.tv_deposit:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    intent = new Intent(context, RechargeActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.ll_combo:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    ActivityNavigationManager.getInstance().goActivity(getActivity(), MinePackageActivity.class);
                }
                break;

            case R.id.ll_coupon:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    // Opens the coupon screen with the fixed argument "2".
                    CouponActivity.launch(getActivity(), "2");
                }
                break;

            case R.id.ll_integration:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    MineIntegrationActivity.launch(getContext());
                }
                break;

            // This case checks isReallyLogin instead of isLogined and calls LoginActivity.launch
            // directly instead of going through ActivityNavigationManager.
            case R.id.order_rel:
                if (UserInfoManager.isReallyLogin()) {
                    Intent orderIntent = new Intent(context, MineOrderActivity.class);
                    context.startActivity(orderIntent);
                } else {
                    if (UserInfoManager.isWxLogin()) {
                        BindAccountActivity.launch(context);
                    } else {
                        LoginActivity.launch(context);
                    }
                }
                break;

            case R.id.rlCar:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    ActivityTransferData carTransferData = new ActivityTransferData();
                    // The car screen is opened with isVehicleInsured false, followed by a slide-in
                    // transition.
                    carTransferData.isVehicleInsured = false;
                    ActivityNavigationManager.getInstance().goActivity(getActivity(), CarInfoActivity.class, carTransferData);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                }
                break;

            case R.id.rlAddress:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    ActivityTransferData transferData = new ActivityTransferData();
                    // isManageAddress true opens the address screen for managing addresses rather
                    // than picking one.
                    transferData.isManageAddress = true;
                    ActivityNavigationManager.getInstance().goActivity(getActivity(), AddressManagerActivity.class, transferData);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                }
                break;

            case R.id.rlOilcard:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    intent = new Intent(getActivity(), PetroleumCardListActivity.class);
                    // The card list is opened with canCharge false.
                    intent.putExtra("canCharge", false);
                    startActivity(intent);
                }
                break;

            case R.id.rlbaoxian:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    ActivityNavigationManager.getInstance().goActivity(getActivity(), GuaranteeListActivity.class);
                }
                break;

            case R.id.rlComment:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    MineEvaluateActivity.launch(getActivity());
                }
                break;

            case R.id.rlFeedback:
                if (!isLogined()) {
                    if (UserInfoManager.isWxLogin()) {//微信登录绑定手机号
                        BindAccountActivity.launch(context);
                    } else {
                        ActivityNavigationManager.getInstance().goLoginActivity(context);
                    }
                } else {
                    ActivityNavigationManager.getInstance().goActivity(getActivity(), FeedBackActivity.class);
                }
                break;

            // The service-call dialog needs no login.
            case R.id.llCallPhone:
                callPhone();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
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
    public void hasExtra(Object object) {
    }

    @Override
    public void noExtra() {
    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    };

    @Override
    public void setSignedState(boolean isSigned) {
        // The version label is refreshed on every sign-state report. Once signed, the sign text is
        // no longer clickable until a later report says not signed.
        mViewUserFragment.versionTv.setText(getResources().getString(R.string.app_version_prefix) + AppManager.Instance.getVersionName());
        if (isSigned) {
            mViewUserFragment.tvSignIn.setText("今日已签到");
            mViewUserFragment.tvSignIn.setClickable(false);
        } else {
            mViewUserFragment.tvSignIn.setText("签到");
            mViewUserFragment.tvSignIn.setClickable(true);
        }
    }

    @Override
    public void setIntegral(String integral) {
        // An empty value leaves the previous points text in place.
        if (!TextUtils.isEmpty(integral)) {
            mViewUserFragment.tv_ntegral.setText(integral);
        }
    }

    @Override
    public void setMyCoupon(String myCoupon) {
        mViewUserFragment.tvcoupon.setText(myCoupon);
    }

    @Override
    public void setUserName(String userName) {
        mViewUserFragment.tvUserName.setText(userName);
    }

    @Override
    public void setLevel(String level) {
        mViewUserFragment.level.setText(level);
    }

    @Override
    public void setLevelName(String levelName) {
        // An empty name leaves the view's current visibility and text unchanged, for example
        // hidden after clearInfo.
        if (!TextUtils.isEmpty(levelName)) {
            mViewUserFragment.tvLevelName.setVisibility(View.VISIBLE);
            mViewUserFragment.tvLevelName.setText(levelName);
        }
    }

    @Override
    public void setPorit(String porit) {
        setRound(porit);
    }

    @Override
    public void setBankStatus(String bankStatus) {
        mViewUserFragment.tvBankCardStatus.setText(bankStatus);
    }

    @Override
    public void setShareMoney(String shareMoney) {
        mViewUserFragment.tvShareMoney.setText(shareMoney);
    }

    @Override
    public void setZheKou(String zhekou) {
        mViewUserFragment.tv_zhekou.setText(zhekou);
    }

    @Override
    public void setYuE(String yu_e) {
        // A non-empty balance is shown and also saved in SPUtils under the key "banlance"; an
        // empty one changes neither.
        if (!TextUtils.isEmpty(yu_e)) {
            mViewUserFragment.tvYuE.setText(yu_e);
            SPUtils.Instance.put("banlance", yu_e);
        }

    }

    @Override
    public void setMyCar(String myCar) {
        mViewUserFragment.tv_carNo.setText(myCar);
    }

    @Override
    public void setMyOilCard(String myOilCard) {
        mViewUserFragment.tv_oil_card.setText(myOilCard);
    }

    /**
     * A non-empty URL loads the image through Fresco as a circle with a 1.0 red border; the circle
     * setting takes precedence over the 5f corner radius. An empty URL shows the default head
     * image and leaves the rounding already set.
     */
    private void setRound(String image_url) {
        if (!TextUtils.isEmpty(image_url)) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
            roundingParams.setBorder(getResources().getColor(R.color.red), 1.0f);
            roundingParams.setRoundAsCircle(true);
            mViewUserFragment.iv_user_head.getHierarchy().setRoundingParams(roundingParams);
            FrescoImageLoader.displayImage(image_url, mViewUserFragment.iv_user_head);
        } else {
            mViewUserFragment.iv_user_head.setImageResource(R.mipmap.my_icon_head_default);
        }
    }

    private void callPhone() {
        CallDialogUtil callDialogUtil = CallDialogUtil.getInstance(getContext());
        // The dialog shows the service number from resources and may ask for a permission; the
        // result comes back through onRequestPermissionsResult.
        callDialogUtil.showCallDialog(this, getActivity(), getString(R.string.tv_service_phone), null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the same CallDialogUtil instance so the call can continue after
        // the user answers the permission request.
        CallDialogUtil.getInstance(getActivity()).requestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void update() {
        // Called by the presenter through UpdateIntegral, registered in initVariable, to refetch
        // the profile.
        mPresenterUserNew.loadData();
    }

}

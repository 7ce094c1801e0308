package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Insets;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.module.commoditypage.activity.AddressManagerActivity;
import com.garnora.android.client.module.commoditypage.activity.CouponActivity;
import com.garnora.android.client.module.device.activity.MyDeviceActivity;
import com.garnora.android.client.module.homepage.activity.GuaranteeListActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.mine.activity.MineBalanceActivity;
import com.garnora.android.client.module.mine.activity.MineEvaluateActivity;
import com.garnora.android.client.module.mine.activity.MineIntegrationActivity;
import com.garnora.android.client.module.mine.activity.MineOrderActivity;
import com.garnora.android.client.module.mine.activity.MineRecommendMembersActivity;
import com.garnora.android.client.module.mine.activity.MineRecommendShopActivity;
import com.garnora.android.client.module.orderpage.fragment.OrderFragment;
import com.garnora.android.client.module.petroleumcard.activity.PaymentActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumCardListActivity;
import com.garnora.android.client.module.userpage.activity.ChargeResultActivity;
import com.garnora.android.client.module.userpage.activity.FeedBackActivity;
import com.garnora.android.client.module.userpage.activity.MinePackageActivity;
import com.garnora.android.client.module.userpage.activity.MsgActivity;
import com.garnora.android.client.module.userpage.activity.QrCodeActivity;
import com.garnora.android.client.module.userpage.activity.SettingActivity;
import com.garnora.android.client.module.userpage.adapter.ReChargeGridViewAdapter;
import com.garnora.android.client.module.wallet.activity.MyBankCardActivity;
import com.garnora.android.client.module.wallet.activity.RechargeActivity;
import com.garnora.android.client.module.wallet.activity.RechargeRecordActivity;
import com.garnora.android.client.module.wallet.activity.TurnoverActivity;
import com.garnora.android.client.module.wallet.activity.WithdrawRecordActivity;
import com.garnora.android.client.module.wallet.activity.WithdrawResultActivity;
import com.garnora.android.client.module.wallet.activity.WithdrawalActivity;
import com.garnora.android.client.user.activity.CarInfoActivity;
import com.garnora.sdk.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.lemon.view.RefreshRecyclerView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab and wallet jobs and the payment path, run from the app's
 * start against the stand-in server. Seeded: 13800000000 has balance 200.00, profit share 12.50,
 * 120 points, an approved bank card and a team; 13700000002 has nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MineWalletJobsTest {

    private int port;
    private MainActivity main;
    private View mine;
    private RechargeActivity recharge;

    @Before
    public void setUp() throws Exception {
        port = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        // Requests still under way (such as the profile reloads the app starts on its own) get
        // their answers before the server stops, so no late failure reaches the next test.
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        StandIn.stop();
    }

    // ---- the profile -------------------------------------------------------------------------------

    @Test
    public void profileSummaryShowsTheUsersFigures() throws Exception {
        openMine("13800000000");
        StandIn.waitUntil("profile", () -> "张三".equals(text(mine, R.id.tvUserName)));
        assertEquals("200.00", text(mine, R.id.tvYuE));
        assertEquals("120", text(mine, R.id.tv_ntegral));
        assertEquals("12.50", text(mine, R.id.tvShareMoney));
        assertEquals("2", text(mine, R.id.tvcoupon));
        assertEquals("黄金会员", text(mine, R.id.tvLevelName));
        assertEquals("已绑定", text(mine, R.id.tvBankCardStatus));
        assertEquals("签到", text(mine, R.id.tvSign));
    }

    @Test
    public void dailySignInAddsPointsOnce() throws Exception {
        openMine("13800000000");
        StandIn.waitUntil("profile", () -> "120".equals(text(mine, R.id.tv_ntegral)));
        mine.findViewById(R.id.tvSign).performClick();
        StandIn.waitUntil("signed", () -> "125".equals(text(mine, R.id.tv_ntegral)));
        assertEquals("今日已签到", text(mine, R.id.tvSign));
        assertFalse(mine.findViewById(R.id.tvSign).isClickable());
        assertEquals("125", get("api/users/wallets?typeCode=MARK").get("balance").getAsString());
    }

    @Test
    public void theProfileHeaderLogsIn() throws Exception {
        main = StandIn.startApp();
        mine = mineTab();
        assertEquals("点击登录", text(mine, R.id.tvUserName));
        mine.findViewById(R.id.tvUserName).performClick();
        LoginActivity login = started(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.waitUntil("profile", () -> "张三".equals(text(mine, R.id.tvUserName)));
        assertEquals("200.00", text(mine, R.id.tvYuE));
    }

    @Test
    public void customerServiceCallsTheServicePhone() throws Exception {
        main = StandIn.startApp();
        mine = mineTab();
        mine.findViewById(R.id.llCallPhone).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.warning_dialog_ok).performClick();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(main).getLastRequestedPermission();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent call = null;
        for (Intent i = Shadows.shadowOf(main).getNextStartedActivity(); i != null;
                i = Shadows.shadowOf(main).getNextStartedActivity()) {
            call = Intent.ACTION_CALL.equals(i.getAction()) ? i : call;
        }
        assertNotNull(call);
        String phone = main.getString(R.string.tv_service_phone).replace("-", "");
        assertEquals("tel:" + phone, call.getDataString());
    }

    @Test
    public void eachAccountSectionOpens() throws Exception {
        openMine("13800000000");
        Object[][] sections = {
            {R.id.rl_setting, SettingActivity.class}, {R.id.tvMsg, MsgActivity.class},
            {R.id.ll_combo, MinePackageActivity.class}, {R.id.ll_coupon, CouponActivity.class},
            {R.id.rlCar, CarInfoActivity.class}, {R.id.rlAddress, AddressManagerActivity.class},
            {R.id.rlOilcard, PetroleumCardListActivity.class}, {R.id.rlbaoxian, GuaranteeListActivity.class},
            {R.id.rlFeedback, FeedBackActivity.class}, {R.id.shareLink, QrCodeActivity.class},
            {R.id.rlDevice, MyDeviceActivity.class}};
        for (Object[] s : sections) {
            mine.findViewById((Integer) s[0]).performClick();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) s[1];
            assertFalse(started(main, type).isFinishing());
        }
    }

    // ---- orders, points, reviews, recommended members and shops ----------------------------------

    @Test
    public void myOrdersOpenTheOrderLists() throws Exception {
        openMine("13800000000");
        mine.findViewById(R.id.order_rel).performClick();
        MineOrderActivity orders = started(main, MineOrderActivity.class);
        assertTrue(orders.getSupportFragmentManager().findFragmentById(R.id.order_container) instanceof OrderFragment);
    }

    @Test
    public void myPointsShowTheCurrentPointsAndTheirLogs() throws Exception {
        openMine("13800000000");
        StandIn.waitUntil("profile", () -> "120".equals(text(mine, R.id.tv_ntegral)));
        mine.findViewById(R.id.ll_integration).performClick();
        MineIntegrationActivity points = started(main, MineIntegrationActivity.class);
        assertEquals("120", text(page(points, 0), R.id.integer_numtv));
        RecyclerView income = rows(page(points, 1), 4);
        assertEquals("订单赠送积分", text(row(income, 0), R.id.title_tv));
        assertEquals("+20", text(row(income, 0), R.id.money_tv));
        assertEquals("每日签到", text(row(income, 1), R.id.title_tv));
        RecyclerView outgo = rows(page(points, 2), 1);
        assertEquals("-10", text(row(outgo, 0), R.id.money_tv));
    }

    @Test
    public void myReviewsListGoodsAndStoreReviews() throws Exception {
        openMine("13800000000");
        mine.findViewById(R.id.rlComment).performClick();
        MineEvaluateActivity reviews = started(main, MineEvaluateActivity.class);
        RecyclerView goods = rows(page(reviews, 0), 2);
        assertEquals("机油滤芯", text(row(goods, 0), R.id.good_name_tv));
        assertEquals("x 2", text(row(goods, 0), R.id.tvNum));
        RecyclerView stores = rows(page(reviews, 1), 1);
        assertEquals("福田洗美店", text(row(stores, 0), R.id.store_name_tv));
    }

    @Test
    public void recommendedMembersDrillDownFromGoldToCopper() throws Exception {
        openMine("13800000000");
        mine.findViewById(R.id.rlMember).performClick();
        MineRecommendMembersActivity gold = started(main, MineRecommendMembersActivity.class);
        RecyclerView rv = rows(gold, 3);
        assertEquals("团队总额:280.50", text(gold, R.id.tvTeamTotalMoney));
        View zhao = row(rv, 1);
        assertEquals("赵六", text(zhao, R.id.tvNickName));
        assertEquals("13600000011", text(zhao, R.id.tvUserMobile));

        zhao.performClick();
        MineRecommendMembersActivity silver = started(main, MineRecommendMembersActivity.class);
        View zhou = rows(silver, 1).getChildAt(0);
        assertEquals("周八", text(zhou, R.id.tvNickName));
        assertFalse("13600000013".equals(text(zhou, R.id.tvUserMobile)));

        zhou.performClick();
        MineRecommendMembersActivity copper = started(main, MineRecommendMembersActivity.class);
        View wu = rows(copper, 1).getChildAt(0);
        assertEquals("吴九", text(wu, R.id.tvNickName));
        assertEquals(View.GONE, wu.findViewById(R.id.ivArrow).getVisibility());
        wu.performClick();
        assertFalse(startedAny(main, MineRecommendMembersActivity.class));
    }

    @Test
    public void recommendedShopsShowTheEmptyList() throws Exception {
        openMine("13800000000");
        mine.findViewById(R.id.rlRecommendShop).performClick();
        MineRecommendShopActivity shops = started(main, MineRecommendShopActivity.class);
        assertEquals(View.VISIBLE, shops.findViewById(R.id.tvEmpty).getVisibility());
    }

    // ---- the wallet --------------------------------------------------------------------------------

    @Test
    public void balanceAndProfitShareAccountsShowTheirAmountsAndLogs() throws Exception {
        openMine("13800000000");
        StandIn.waitUntil("profile", () -> "200.00".equals(text(mine, R.id.tvYuE)));
        mine.findViewById(R.id.ll_purse_yu_e).performClick();
        MineBalanceActivity balance = started(main, MineBalanceActivity.class);
        assertEquals("¥200.00", text(page(balance, 0), R.id.integer_numtv));
        assertEquals(View.GONE, page(balance, 0).findViewById(R.id.llBtnContainer).getVisibility());
        RecyclerView income = rows(page(balance, 1), 2);
        assertEquals("+150.00", text(row(income, 0), R.id.money_tv));
        assertEquals("-50.00", text(row(rows(page(balance, 2), 1), 0), R.id.money_tv));

        mine.findViewById(R.id.tvShareMoney).performClick();
        MineBalanceActivity fee = started(main, MineBalanceActivity.class);
        assertEquals("¥12.50", text(page(fee, 0), R.id.integer_numtv));
        assertEquals(View.VISIBLE, page(fee, 0).findViewById(R.id.llBtnContainer).getVisibility());
        rows(page(fee, 1), 4);
        RecyclerView outgo = rows(page(fee, 2), 2);
        assertEquals("提现至银行卡(驳回)", text(row(outgo, 0), R.id.title_tv));
    }

    @Test
    public void topUpHistoryListsTheBalanceIncome() throws Exception {
        openMine("13800000000");
        mine.findViewById(R.id.tv_deposit).performClick();
        RechargeActivity recharge = started(main, RechargeActivity.class);
        recharge.findViewById(R.id.tvRight).performClick();
        RechargeRecordActivity history = started(recharge, RechargeRecordActivity.class);
        RecyclerView rv = rows(history, 2);
        assertEquals("账户充值", text(row(rv, 0), R.id.tvName));
        assertEquals("+150.00", text(row(rv, 0), R.id.tvMoney));
        assertEquals("2024-02-18 19:40:00", text(row(rv, 0), R.id.tvTime));
    }

    @Test
    public void aWeChatTopUpLeftUnpaidShowsTheFailedResult() throws Exception {
        ModelPayDetail detail = payTopUpWithWeChat();
        assertEquals("WXPAY", detail.getPayMode());
        assertEquals("100.00", detail.getTranAmt());
        // A phone hands the screen its status bar's inset (Robolectric's device has none): the
        // title bar lies below the band StatusBarCompat puts there.
        View band = recharge.findViewById(R.id.mmb_status_bar);
        recharge.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, band.getHeight(), 0, 0)).build());
        recharge.getWindow().getDecorView().requestLayout();
        ShadowLooper.idleMainLooper();
        int[] bar = new int[2];
        ((View) recharge.findViewById(R.id.flag_tv).getParent()).getLocationInWindow(bar);
        assertTrue("title bar under the band", bar[1] >= band.getHeight());
        // WeChat hands its answer to the app's WXPayEntryActivity: the user left without paying.
        ChargeResultActivity result = started(WeChatStandIn.payUnpaid(), ChargeResultActivity.class);
        assertEquals("支付失败!", text(result, R.id.tvChargeResult));
        assertEquals("200.00", get("api/users/wallets?typeCode=BALANCE").get("balance").getAsString());
        result.findViewById(R.id.tvContinueCharge).performClick();
        started(result, RechargeActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void aTransferShowsInBothAccounts() throws Exception {
        MineBalanceActivity fee = openProfitShare();
        page(fee, 0).findViewById(R.id.btnTurnBalance).performClick();
        TurnoverActivity turnover = started(fee, TurnoverActivity.class);
        assertEquals("分润账户可转入金额：¥12.50", text(turnover, R.id.tvFeeMoney));
        ((EditText) turnover.findViewById(R.id.etTurnMoney)).setText("5");
        turnover.findViewById(R.id.btnTurnover).performClick();
        waitForToast("转入成功");
        assertTrue(turnover.isFinishing() && fee.isFinishing());

        mine.findViewById(R.id.tvShareMoney).performClick();
        MineBalanceActivity feeAgain = started(main, MineBalanceActivity.class);
        assertEquals("¥7.50", text(page(feeAgain, 0), R.id.integer_numtv));
        assertEquals("转入余额", text(row(rows(page(feeAgain, 2), 3), 0), R.id.title_tv));
        mine.findViewById(R.id.ll_purse_yu_e).performClick();
        MineBalanceActivity balance = started(main, MineBalanceActivity.class);
        assertEquals("¥205.00", text(page(balance, 0), R.id.integer_numtv));
        View in = row(rows(page(balance, 1), 3), 0);
        assertEquals("分润账户转入", text(in, R.id.title_tv));
        assertEquals("+5.00", text(in, R.id.money_tv));
    }

    @Test
    public void withdrawToTheBankCard() throws Exception {
        WithdrawalActivity withdrawal = openWithdrawal(1);
        StandIn.waitUntil("card", () -> "中国工商银行(3334)".equals(text(withdrawal, R.id.tv_bank_bank)));
        ((EditText) withdrawal.findViewById(R.id.edt_cash_money)).setText("10");
        withdrawal.findViewById(R.id.btnGoWithdraw).performClick();
        WithdrawResultActivity result = started(withdrawal, WithdrawResultActivity.class);
        StandIn.waitUntil("progress", () -> "处理中".equals(text(result, R.id.tvStatus)));
        assertEquals("¥10.00", text(result, R.id.tvOpretaMoney));
        assertTrue(withdrawal.isFinishing());
        assertEquals("2.50", get("api/users/wallets?typeCode=FEE").get("balance").getAsString());
        assertEquals("10.00", get("api/users/wallets?typeCode=FEE").get("freeze").getAsString());
    }

    @Test
    public void aWithdrawalWithAnEmptyOrTooSmallAmountIsNotSent() throws Exception {
        WithdrawalActivity withdrawal = openWithdrawal(1);
        StandIn.waitUntil("card", () -> "中国工商银行(3334)".equals(text(withdrawal, R.id.tv_bank_bank)));
        withdrawal.findViewById(R.id.btnGoWithdraw).performClick();
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdrawal.findViewById(R.id.edt_cash_money)).setText("5");
        withdrawal.findViewById(R.id.btnGoWithdraw).performClick();
        assertEquals("金额不能小于10", ShadowToast.getTextOfLatestToast());
        ((EditText) withdrawal.findViewById(R.id.edt_cash_money)).setText("20");
        withdrawal.findViewById(R.id.btnGoWithdraw).performClick();
        waitForToast("分润账户余额不足");
        assertFalse(startedAny(withdrawal, WithdrawResultActivity.class));
        assertEquals("12.50", get("api/users/wallets?typeCode=FEE").get("balance").getAsString());
    }

    @Test
    public void withdrawToWeChatBindsWeChatThenAsksForThePayPassword() throws Exception {
        WeChatStandIn.install();
        WithdrawalActivity withdrawal = openWithdrawal(0);
        ((EditText) withdrawal.findViewById(R.id.edt_cash_money)).setText("10");
        withdrawal.findViewById(R.id.btnGoWithdraw).performClick();
        WeChatStandIn.signIn("wx-code-new");
        StandIn.waitUntil("pay password", () -> latestPopup() != null && latestPopup().isShowing());
        for (int i = 0; i < 6; i++) {
            latestPopup().getContentView().findViewById(R.id.keypadBtnEight).performClick();
        }
        WithdrawResultActivity result = started(withdrawal, WithdrawResultActivity.class);
        StandIn.waitUntil("progress", () -> "处理中".equals(text(result, R.id.tvStatus)));
        assertEquals("2.50", get("api/users/wallets?typeCode=FEE").get("balance").getAsString());
        assertEquals("oWx_new_0001", get("api/users/userInfo").get("openId").getAsString());
    }

    @Test
    public void myWithdrawalsAndOneWithdrawalsProgress() throws Exception {
        WithdrawalActivity withdrawal = openWithdrawal(1);
        withdrawal.findViewById(R.id.tvRight).performClick();
        WithdrawRecordActivity records = started(withdrawal, WithdrawRecordActivity.class);
        RecyclerView rv = rows(records, 2);
        assertEquals("(驳回)", text(row(rv, 0), R.id.tvStatus));
        assertEquals("(成功)", text(row(rv, 1), R.id.tvStatus));

        row(rv, 0).performClick();
        WithdrawResultActivity rejected = started(records, WithdrawResultActivity.class);
        StandIn.waitUntil("progress", () -> "审核未通过".equals(text(rejected, R.id.tvStatus)));
        assertEquals("驳回原因：分润账户核算中,请稍后再申请", text(rejected, R.id.tvReasion));
        assertEquals("提现关闭", text(rejected, R.id.tvCloseTip));
    }

    @Test
    public void bindThenEditTheBankCard() throws Exception {
        openMine("13700000002");
        mine.findViewById(R.id.rlBankCard).performClick();
        MyBankCardActivity card = started(main, MyBankCardActivity.class);
        waitForToast("您还未绑定银行卡");
        ((EditText) card.findViewById(R.id.etCustomerName)).setText("王五");
        ((EditText) card.findViewById(R.id.etNumber)).setText("6228480012345678");
        card.findViewById(R.id.tvBrand).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        card.findViewById(R.id.tvCity).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) card.findViewById(R.id.etBranch)).setText("天河支行");
        card.findViewById(R.id.right_tv).performClick();
        waitForToast("提交成功，请等待审核");
        StandIn.waitUntil("status", () -> "审核中".equals(text(card, R.id.tvStatus)));
        JsonObject bound = get("api/app/users/exchanges/bankAccount/default");
        assertEquals("中国农业银行", bound.get("bankName").getAsString());
        assertEquals(text(card, R.id.tvCity), bound.get("province").getAsString() + " " + bound.get("city").getAsString());

        ((EditText) card.findViewById(R.id.etBranch)).setText("珠江新城支行");
        card.findViewById(R.id.right_tv).performClick();
        StandIn.waitUntil("edited", () -> "珠江新城支行".equals(
                get("api/app/users/exchanges/bankAccount/default").get("branch").getAsString()));
        assertEquals(bound.get("id").getAsString(), get("api/app/users/exchanges/bankAccount/default").get("id").getAsString());
        card.finish();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_home);
        mineTab();
        StandIn.waitUntil("profile", () -> "审核中".equals(text(mine, R.id.tvBankCardStatus)));
    }

    // ---- the payment path -------------------------------------------------------------------------

    @Test
    public void aBalancePaymentIsRefusedForAWrongPayPasswordOrAShortBalance() throws Exception {
        PaymentActivity pay = rechargeOrder();
        pay.findViewById(R.id.btnPayNow).performClick();
        for (int i = 0; i < 6; i++) {
            latestPopup().getContentView().findViewById(R.id.keypadBtnOne).performClick();
        }
        waitForToast("支付密码错误");
        assertEquals("200.00", get("api/users/wallets?typeCode=BALANCE").get("balance").getAsString());

        PaymentActivity more = pay(recharge, 3);
        PopupWindow passwordPopup = latestPopup();
        more.findViewById(R.id.btnPayNow).performClick();
        assertEquals("对不起，余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(latestPopup() == passwordPopup);
    }

    // ---- helpers -----------------------------------------------------------------------------------

    /** Logs the user in, starts the app and opens the Mine tab. */
    private void openMine(String phone) throws Exception {
        StandIn.logIn(phone, "13900000001".equals(phone) ? "abc12345" : "123456");
        main = StandIn.startApp();
        mine = mineTab();
    }

    private View mineTab() {
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mine);
        ShadowLooper.idleMainLooper();
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("4");
        return f.getView();
    }

    /**
     * The screen of this class that the app has started (other starts, such as the permission
     * requests of the app's start, are passed over), created and shown; waits for it.
     */
    private static <T extends Activity> T started(Activity from, final Class<T> type) throws Exception {
        final Intent[] found = new Intent[1];
        StandIn.waitUntil(type.getSimpleName(), () -> {
            for (Intent i = Shadows.shadowOf(from).getNextStartedActivity(); i != null;
                    i = Shadows.shadowOf(from).getNextStartedActivity()) {
                if (found[0] == null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Whether the app has started a screen of this class (taking the starts seen so far). */
    private static boolean startedAny(Activity from, Class<?> type) {
        ShadowLooper.idleMainLooper();
        boolean any = false;
        for (Intent i = Shadows.shadowOf(from).getNextStartedActivity(); i != null;
                i = Shadows.shadowOf(from).getNextStartedActivity()) {
            any |= i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
        }
        return any;
    }

    /**
     * With WeChat on the device (WeChatStandIn, reporting an open-SDK level that pays), tops up
     * 100 and pays with WeChat; answers the order the server handed to WeChat.
     */
    private ModelPayDetail payTopUpWithWeChat() throws Exception {
        WeChatStandIn.install();
        PaymentActivity pay = rechargeOrder();
        GenAndApplication.payDetail = null;
        ((RadioGroup) pay.findViewById(R.id.radioGroupPayment)).check(R.id.tvPaymentWeChat);
        pay.findViewById(R.id.btnPayNow).performClick();
        StandIn.waitUntil("WeChat pay", () -> GenAndApplication.payDetail != null);
        String orderId = ((ActivityTransferData) pay.getIntent().getSerializableExtra("open_activity_key")).orderId;
        assertEquals(orderId, GenAndApplication.payDetail.getOrderId());
        return GenAndApplication.payDetail;
    }

    /** Opens the top-up screen from the Mine tab, picks the 100 rule and opens its payment. */
    private PaymentActivity rechargeOrder() throws Exception {
        openMine("13800000000");
        StandIn.waitUntil("profile", () -> "200.00".equals(text(mine, R.id.tvYuE)));
        mine.findViewById(R.id.tv_deposit).performClick();
        recharge = started(main, RechargeActivity.class);
        assertEquals("100元", text(row(rules(recharge), 1), R.id.tvMoney));
        return pay(recharge, 1);
    }

    private static RecyclerView rules(RechargeActivity recharge) throws Exception {
        RecyclerView grid = (RecyclerView) recharge.findViewById(R.id.rvChargeType);
        StandIn.waitUntil("rules", () -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4);
        return grid;
    }

    /** Picks a rule, makes its order and opens the payment screen, which shows the balance. */
    private static PaymentActivity pay(RechargeActivity recharge, int rule) throws Exception {
        RecyclerView grid = rules(recharge);
        if (((ReChargeGridViewAdapter) grid.getAdapter()).getLastPressIndex() != rule) {
            row(grid, rule).performClick();
        }
        recharge.findViewById(R.id.btnRecharge).performClick();
        PaymentActivity pay = started(recharge, PaymentActivity.class);
        StandIn.waitUntil("balance", () -> "200.00".equals(text(pay, R.id.tvBalance)));
        return pay;
    }

    /** Opens the profit-share account from the Mine tab. */
    private MineBalanceActivity openProfitShare() throws Exception {
        openMine("13800000000");
        StandIn.waitUntil("profile", () -> "12.50".equals(text(mine, R.id.tvShareMoney)));
        mine.findViewById(R.id.tvShareMoney).performClick();
        return started(main, MineBalanceActivity.class);
    }

    /** Opens the withdrawal screen by the way chosen in its dialog: 0 WeChat, 1 bank card. */
    private WithdrawalActivity openWithdrawal(int way) throws Exception {
        MineBalanceActivity fee = openProfitShare();
        page(fee, 0).findViewById(R.id.btnWithdraw).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
        return started(fee, WithdrawalActivity.class);
    }

    private static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void clickText(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    /** The fragment of a tab screen's page, shown. */
    private static View page(FragmentActivity a, int position) throws Exception {
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView();
    }

    /** The list of a screen or page once it shows this many rows. */
    private static RecyclerView rows(Object screen, final int rows) throws Exception {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        final RecyclerView rv = list(root);
        StandIn.waitUntil(rows + " rows", () -> rv.getAdapter().getItemCount() == rows
                && (rows == 0 || rv.getChildCount() > 0));
        return rv;
    }

    /** The first list in this view tree. */
    private static RecyclerView list(View v) {
        if (v instanceof RefreshRecyclerView) {
            return ((RefreshRecyclerView) v).getRecyclerView();
        }
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = list(((ViewGroup) v).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitForToast(final String text) throws Exception {
        StandIn.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the stand-in now holds, read as the logged-in user. */
    private JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestProperty("token", (String) SPUtils.Instance.get("token", ""));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}

package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnora.android.client.module.common.CommonWebViewActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.petroleumcard.activity.PaymentActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumCardListActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumPaySuccessActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeRecordActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeRecordDetailActivity;
import com.garnora.android.client.module.petroleumcard.activity.RechargeOilCardActivity;
import com.garnora.android.client.widget.refresh.PullToRefreshLinearRecycleView;
import com.garnora.sdk.utils.SPUtils;
import com.garnora.sdk.utils.SpManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import cn.lemon.view.RefreshRecyclerView;


import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Fuel cards: each job from the app's start, logged in as the seed's
 * 13800000000 (balance 200.00, pay password 888888), against the stand-in server. Cards and paid
 * recharges that a job only starts from are made on the stand-in directly.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelJobsTest {

    private static final String PHONE = "13800000000";
    private static final String SNPN_CARD = "1000113200000000001";
    private static final String CNPC_CARD = "9000000000000000002";

    private String base;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        base = "http://127.0.0.1:" + StandIn.start() + "/";
        main = StandIn.startApp();
        StandIn.logIn(PHONE, "123456");
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    // ---- jobs -----------------------------------------------------------------------------

    /** The default card and its rules; an instant rule, then the instalment tab and stepper. */
    @Test
    public void rechargesByAnInstantOrAnInstalmentRule() throws Exception {
        addCard("SNPN", SNPN_CARD, "张三");
        PetroleumRechargeActivity recharge = openRecharge();
        assertEquals(SNPN_CARD, text(recharge, R.id.tvPetroleumCardNumber));
        assertEquals("张三(13800000000)", text(recharge, R.id.tvPetroleumCardNickName));
        waitForPrice(recharge, "¥99.00", "¥100");

        tap(row(grid(recharge, 0), 1));
        waitForPrice(recharge, "¥196.00", "¥200");

        tap(recharge.findViewById(R.id.btnInstallment));
        waitForPrice(recharge, "¥87.30", "¥90");
        assertEquals("30", text(page(recharge, 1), R.id.tvMoney));
        tap(page(recharge, 1).findViewById(R.id.tvAdd));
        waitForPrice(recharge, "¥145.50", "¥150");
        assertEquals("50", text(page(recharge, 1), R.id.tvMoney));
    }

    /** The instalment help, the questions and the agreement pages, and the service call. */
    @Test
    public void opensTheHelpPagesAndCallsService() throws Exception {
        PetroleumRechargeActivity recharge = openRecharge();
        String[][] pages = {{"分期介绍", "introduce.html"}, {"常见问题", "gas_recharge_Faq.html"},
                {"油卡充值服务协议", "gas_recharge_Agreement.html"}};
        View[] links = {recharge.findViewById(R.id.tvFenQi), recharge.findViewById(R.id.tvQuestion),
                page(recharge, 0).findViewById(R.id.tvProtocol)};
        for (int i = 0; i < links.length; i++) {
            tap(links[i]);
            CommonWebViewActivity web = next(recharge, CommonWebViewActivity.class);
            assertEquals(pages[i][0], web.getIntent().getStringExtra("title"));
            String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(base + "pr/gas_service/" + pages[i][1], url);
            assertTrue(http("GET", url, null).contains("<title>" + pages[i][0] + "</title>"));
            // A link on the same site opens in the page; one to another site in the phone's browser.
            WebViewClient client = shadowOf((WebView) web.findViewById(R.id.webView)).getWebViewClient();
            assertFalse(client.shouldOverrideUrlLoading(null, base + "pr/gas_service/index.html"));
            assertTrue(client.shouldOverrideUrlLoading(null, "https://elsewhere.example/"));
            assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(page(recharge, 0).findViewById(R.id.tvCallPhone));
        clickDialogButton("拨打");
        skipPermissionScreen(recharge);
        Intent call = shadowOf(recharge).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    /** With no card the recharge button opens the add popup; the new card becomes the default. */
    @Test
    public void addsACard() throws Exception {
        final PetroleumRechargeActivity recharge = openRecharge();
        tap(recharge.findViewById(R.id.btnRechargeNow));
        View popup = popup();
        tap(row(providers(popup), 1));
        type(popup, R.id.etPhoneNumber, PHONE);
        type(popup, R.id.etCardNumber, CNPC_CARD);
        type(popup, R.id.etNickName, "李师傅");
        tap(popup.findViewById(R.id.btnSave));

        StandIn.waitUntil("the new card", () -> CNPC_CARD.equals(text(recharge, R.id.tvPetroleumCardNumber)));
        assertEquals("李师傅(13800000000)", text(recharge, R.id.tvPetroleumCardNickName));
        waitForPrice(recharge, "¥98.50", "¥100");
        JsonObject card = get("api/users/oilcards/default").getAsJsonObject();
        assertEquals("CNPC", card.get("oilCardType").getAsString());
        assertEquals("李师傅", card.get("description").getAsString());
    }

    /** Editing a CNPC card from the Mine tab keeps its provider and number. */
    @Test
    public void editsACard() throws Exception {
        addCard("CNPC", CNPC_CARD, "旧名字");
        final PetroleumCardListActivity list = openCardListFromMine();
        tap(row(cards(list), 0).findViewById(R.id.tvCardEdit));
        View popup = popup();
        assertEquals("修改加油卡", text(popup, R.id.textViewTitle));
        assertEquals(View.VISIBLE, row(providers(popup), 1).findViewById(R.id.ivIsCheck).getVisibility());
        assertEquals(CNPC_CARD, text(popup, R.id.etCardNumber));
        type(popup, R.id.etNickName, "新名字");
        tap(popup.findViewById(R.id.btnSave));

        StandIn.waitUntil("the edited row",
                () -> "新名字(13800000000)".equals(text(row(cards(list), 0), R.id.tvCardNickName)));
        JsonObject card = get("api/users/oilcards").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("新名字", card.get("description").getAsString());
        assertEquals("CNPC", card.get("oilCardType").getAsString());
        assertEquals(CNPC_CARD, card.get("cardNumber").getAsString());
    }

    /** The list refreshes from the server; a card is deleted only once the user confirms. */
    @Test
    public void listsRefreshesAndDeletesCards() throws Exception {
        addCard("SNPN", SNPN_CARD, "甲");
        addCard("CNPC", CNPC_CARD, "乙");
        final PetroleumCardListActivity list = openCardListFromMine();
        assertEquals(2, cards(list).getAdapter().getItemCount());

        addCard("SNPN", "1000113200000000003", "丙");
        ((PullToRefreshLinearRecycleView) list.findViewById(R.id.recyclerView)).doPullRefreshing(false, 0);
        StandIn.waitUntil("three rows", () -> cards(list).getAdapter().getItemCount() == 3);

        tap(row(cards(list), 0).findViewById(R.id.tvCardDelete));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该加油卡吗?", text(ask.findViewById(R.id.warning_dialog_content)));
        clickDialogButton("取消");
        assertEquals(3, cards(list).getAdapter().getItemCount());
        assertEquals(3, get("api/users/oilcards").getAsJsonArray().size());

        tap(row(cards(list), 0).findViewById(R.id.tvCardDelete));
        clickDialogButton("确定");
        StandIn.waitUntil("the delete", () -> get("api/users/oilcards").getAsJsonArray().size() == 2);
        StandIn.waitUntil("two rows", () -> cards(list).getAdapter().getItemCount() == 2);
        assertEquals(CNPC_CARD, text(row(cards(list), 0), R.id.tvCardNumber));
    }

    /** The card picked in the list becomes the default, and the recharge screen shows it. */
    @Test
    public void choosesTheCardToRecharge() throws Exception {
        addCard("SNPN", SNPN_CARD, "甲");
        final String second = addCard("CNPC", CNPC_CARD, "乙");
        PetroleumRechargeActivity recharge = openRecharge();
        tap(recharge.findViewById(R.id.rlDefaultPetroleumCardItem));
        PetroleumCardListActivity list = next(recharge, PetroleumCardListActivity.class);
        waitForRows(list);
        tap(row(cards(list), 1));

        assertTrue(list.isFinishing());
        shadowOf(recharge).receiveResult(list.getIntent(), shadowOf(list).getResultCode(),
                shadowOf(list).getResultIntent());
        assertEquals(CNPC_CARD, text(recharge, R.id.tvPetroleumCardNumber));
        waitForPrice(recharge, "¥98.50", "¥100");
        StandIn.waitUntil("the new default", () -> second.equals(
                get("api/users/oilcards/default").getAsJsonObject().get("id").getAsString()));
    }

    /** An instalment plan's charges and total; confirming makes the order to pay. */
    @Test
    public void confirmsTheRechargeOrderAndItsInstalments() throws Exception {
        addCard("SNPN", SNPN_CARD, "张三");
        PetroleumRechargeActivity recharge = openRecharge();
        tap(recharge.findViewById(R.id.btnInstallment));
        waitForPrice(recharge, "¥87.30", "¥90");
        tap(recharge.findViewById(R.id.btnRechargeNow));
        final RechargeOilCardActivity confirm = next(recharge, RechargeOilCardActivity.class);
        StandIn.waitUntil("the charges", () -> confirm.findViewById(R.id.btnConfirmRecharge).isEnabled());

        RecyclerView charges = (RecyclerView) confirm.findViewById(R.id.rvRechargeList);
        assertEquals(4, charges.getAdapter().getItemCount());
        assertEquals("30.00", text(row(charges, 3), R.id.reachMoney));
        assertEquals("合计：¥90.00", text(confirm, R.id.tvRechargeTotal));

        tap(confirm.findViewById(R.id.btnConfirmRecharge));
        StandIn.waitUntil("the order", confirm::isFinishing);
        PaymentActivity payment = next(confirm, PaymentActivity.class);
        assertEquals("¥87.30", text(payment, R.id.tvRealPay));
        assertEquals("1", SpManager.loadStringValue("oil_payment", ""));
    }

    /** Paying by balance with the pay password takes the price from the balance. */
    @Test
    public void paysTheOrderFromTheBalance() throws Exception {
        addCard("SNPN", SNPN_CARD, "张三");
        PaymentActivity payment = openPayment(false);
        StandIn.waitUntil("the balance", () -> "200.00".equals(text(payment, R.id.tvBalance)));
        tap(payment.findViewById(R.id.btnPayNow));
        enterPayPassword("888888");

        StandIn.waitUntil("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101.00", balance());
        assertTrue(payment.isFinishing());
    }

    /** The result screen names the kind, the total charged and the price paid. */
    @Test
    public void showsTheRechargeResult() throws Exception {
        addCard("SNPN", SNPN_CARD, "张三");
        PaymentActivity payment = openPayment(true);
        StandIn.waitUntil("the balance", () -> "200.00".equals(text(payment, R.id.tvBalance)));
        tap(payment.findViewById(R.id.btnPayNow));
        enterPayPassword("888888");
        StandIn.waitUntil("the payment", payment::isFinishing);

        PetroleumPaySuccessActivity result = next(payment, PetroleumPaySuccessActivity.class);
        assertEquals("分期充值", text(result, R.id.charge_type_tv));
        assertEquals("¥90.00", text(result, R.id.charge_total_tv));
        assertEquals("¥87.30", text(result, R.id.charge_real_tv));
        assertEquals("YK1", text(result, R.id.order_numer_tv));
    }

    /** Paid recharges by kind; an unpaid order is no record. */
    @Test
    public void listsRechargeRecordsByKind() throws Exception {
        String card = addCard("SNPN", SNPN_CARD, "张三");
        paidRecharge(card, "101");
        paidRecharge(card, "111");
        order(card, "102");
        PetroleumRechargeRecordActivity records = openRecords();

        RecyclerView instant = records(records, 0);
        assertEquals(1, instant.getAdapter().getItemCount());
        View row = row(instant, 0);
        assertEquals("张三(1000****001)", text(row, R.id.rechage_record_name));
        assertEquals("充值金额:  ￥100.00", text(row, R.id.rechage_record_money));
        assertEquals("实付款:  ￥99.00", text(row, R.id.rechage_record_realmoney));
        assertEquals("充值成功", text(row, R.id.rechage_record_status));

        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(1);
        View stage = row(records(records, 1), 0);
        assertEquals("共3期", text(stage, R.id.all_number_tv));
        assertEquals("￥30.00", text(stage, R.id.per_money_tv));
        assertEquals("￥87.30", text(stage, R.id.rechage_record_money));
        assertEquals("已充值1/3期", text(stage, R.id.rechage_record_status));
    }

    /** One instalment record with its charges: the first done, the later ones not started. */
    @Test
    public void showsARecordsDetailAndInstalments() throws Exception {
        paidRecharge(addCard("SNPN", SNPN_CARD, "张三"), "111");
        PetroleumRechargeRecordActivity records = openRecords();
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(1);
        tap(row(records(records, 1), 0));
        PetroleumRechargeRecordDetailActivity detail = next(records, PetroleumRechargeRecordDetailActivity.class);

        assertEquals("实付款:  ￥87.30", text(detail, R.id.tvRecordPay));
        final RecyclerView charges = (RecyclerView) detail.findViewById(R.id.rvRecordDetail);
        StandIn.waitUntil("the charges", () -> charges.getAdapter().getItemCount() == 3);
        String[] states = {"充值成功", "未开始", "未开始"};
        for (int i = 0; i < 3; i++) {
            assertEquals("￥30.00", text(row(charges, i), R.id.tv_rech_money));
            assertEquals(states[i], text(row(charges, i), R.id.tv_rech_state));
        }
    }

    /** The Mine tab's profile counts the cards, and the daily sign-in adds points. */
    @Test
    public void loadsTheMineProfileAndSignsIn() throws Exception {
        addCard("SNPN", SNPN_CARD, "甲");
        addCard("CNPC", CNPC_CARD, "乙");
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mine);
        StandIn.waitUntil("the profile", () -> "2".equals(text(main, R.id.tv_oil_card)));
        assertEquals("120", text(main, R.id.tv_ntegral));

        tap(main.findViewById(R.id.tvSign));
        StandIn.waitUntil("the sign-in", () -> "今日已签到".equals(text(main, R.id.tvSign)));
        StandIn.waitUntil("the points", () -> "125".equals(text(main, R.id.tv_ntegral)));
    }

    // ---- rules and error paths --------------------------------------------------------------

    /** The popup's checks as the user types: phone prefix, card prefix per provider, save enabled. */
    @Test
    public void checksPhoneAndCardNumberAsTyped() throws Exception {
        PetroleumCardListActivity list = openCardListFromMine();
        tap(list.findViewById(R.id.btnAdd));
        View popup = popup();

        tap(row(providers(popup), 1));
        type(popup, R.id.etCardNumber, "1000");
        assertEquals("请输入以9开头的卡号", ShadowToast.getTextOfLatestToast());
        assertEquals("9", text(popup, R.id.etCardNumber));

        tap(row(providers(popup), 0));
        assertEquals("", text(popup, R.id.etCardNumber));
        type(popup, R.id.etCardNumber, "1234");
        assertEquals("请输入以1000开头的卡号", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", text(popup, R.id.etCardNumber));

        type(popup, R.id.etPhoneNumber, "23800000000");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(popup, R.id.etPhoneNumber));
        type(popup, R.id.etPhoneNumber, PHONE);
        assertFalse(popup.findViewById(R.id.btnSave).isEnabled());
        type(popup, R.id.etCardNumber, SNPN_CARD);
        assertTrue(popup.findViewById(R.id.btnSave).isEnabled());
    }

    /**
     * A phone the popup lets through but the server refuses gives the server's message and adds
     * nothing; the popup, opened again, offers the providers again.
     */
    @Test
    public void refusesAShortPhoneAndOffersTheProvidersAgain() throws Exception {
        final PetroleumRechargeActivity recharge = openRecharge();
        tap(recharge.findViewById(R.id.btnRechargeNow));
        View popup = popup();
        tap(row(providers(popup), 1));
        type(popup, R.id.etPhoneNumber, "1380000");
        type(popup, R.id.etCardNumber, CNPC_CARD);
        tap(popup.findViewById(R.id.btnSave));
        StandIn.waitUntil("the server's refusal",
                () -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, get("api/users/oilcards").getAsJsonArray().size());

        tap(recharge.findViewById(R.id.tvAddPetroleum));
        popup = popup();
        tap(row(providers(popup), 1));
        type(popup, R.id.etPhoneNumber, PHONE);
        type(popup, R.id.etCardNumber, CNPC_CARD);
        tap(popup.findViewById(R.id.btnSave));
        StandIn.waitUntil("the new card", () -> CNPC_CARD.equals(text(recharge, R.id.tvPetroleumCardNumber)));
    }

    /**
     * Beyond the balance, by WeChat (first not installed, then left without paying: 支付失败) and by
     * IPS (its plug-in pays nothing), the order stays unpaid and its payment screen stays; WeChat's
     * paid answer (played here) opens the recharge result.
     */
    @Test
    public void leavesTheOrderUnpaidBeyondTheBalanceOrByWeChatOrIps() throws Exception {
        addCard("SNPN", SNPN_CARD, "张三");
        PetroleumRechargeActivity recharge = openRecharge();
        tap(recharge.findViewById(R.id.btnInstallment));
        waitForPrice(recharge, "¥87.30", "¥90");
        tap(page(recharge, 1).findViewById(R.id.tvAdd));
        tap(page(recharge, 1).findViewById(R.id.tvAdd));
        waitForPrice(recharge, "¥291.00", "¥300");
        PaymentActivity payment = confirmOrder(recharge);
        StandIn.waitUntil("the balance", () -> "200.00".equals(text(payment, R.id.tvBalance)));

        tap(payment.findViewById(R.id.btnPayNow));
        assertEquals("对不起，余额不足", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) payment.findViewById(R.id.radioGroupPayment)).check(R.id.tvPaymentWeChat);
        tap(payment.findViewById(R.id.btnPayNow));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        WeChatStandIn.install();
        tap(payment.findViewById(R.id.btnPayNow));
        assertTrue(WeChatStandIn.payUnpaid().isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(payment.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((RadioGroup) payment.findViewById(R.id.radioGroupPayment)).check(R.id.tvPaymentHuanxun);
        tap(payment.findViewById(R.id.btnPayNow));
        StandIn.waitUntil("the IPS plug-in", () -> !ShadowLog.getLogsForTag("StartPluginAssist").isEmpty());

        assertFalse(payment.isFinishing());
        assertTrue(payment.findViewById(R.id.btnPayNow).isEnabled());
        assertEquals("200.00", balance());
        JsonObject records = get("api/oilcards/charges?page=0&installment=1").getAsJsonObject();
        assertEquals(0, records.getAsJsonArray("rows").size());

        ((RadioGroup) payment.findViewById(R.id.radioGroupPayment)).check(R.id.tvPaymentWeChat);
        tap(payment.findViewById(R.id.btnPayNow));
        WeChatStandIn.answerPay(BaseResp.ErrCode.ERR_OK);
        PetroleumPaySuccessActivity result = next(payment, PetroleumPaySuccessActivity.class);
        assertEquals("分期充值", text(result, R.id.charge_type_tv));
        assertEquals("¥300.00", text(result, R.id.charge_total_tv));
        assertEquals("¥291.00", text(result, R.id.charge_real_tv));
        assertTrue(payment.isFinishing());
    }

    // ---- screens --------------------------------------------------------------------------

    /** Clicks the view, then lets the main thread run what the click posted. */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The screen that the given one started next, created and shown; the permission screen that
     * MainActivity asks for meanwhile (PermissionCheckUtil.requestAppPermission) is passed over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        skipPermissionScreen(from);
        return StandIn.next(from, type);
    }

    private static void skipPermissionScreen(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().endsWith(".PermissionActivity")) {
            shadowOf(from).getNextStartedActivity();
            intent = shadowOf(from).peekNextStartedActivity();
        }
    }

    /** The home tab's fuel shortcut (the grid's eighth entry), once the rules are in. */
    private PetroleumRechargeActivity openRecharge() throws Exception {
        StandIn.waitUntil("the home grid", () -> main.findViewById(R.id.category_gridview) != null);
        GridView grid = (GridView) main.findViewById(R.id.category_gridview);
        tap(grid.getAdapter().getView(7, null, grid));
        PetroleumRechargeActivity recharge = next(main, PetroleumRechargeActivity.class);
        StandIn.waitUntil("the rules", () -> page(recharge, 0) != null && grid(recharge, 0).getAdapter() != null);
        return recharge;
    }

    private PetroleumCardListActivity openCardListFromMine() throws Exception {
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mine);
        StandIn.waitUntil("the Mine tab", () -> main.findViewById(R.id.rlOilcard) != null);
        tap(main.findViewById(R.id.rlOilcard));
        PetroleumCardListActivity list = next(main, PetroleumCardListActivity.class);
        waitForRows(list);
        return list;
    }

    private PetroleumRechargeRecordActivity openRecords() throws Exception {
        PetroleumRechargeActivity recharge = openRecharge();
        tap(recharge.findViewById(R.id.tvRight));
        return next(recharge, PetroleumRechargeRecordActivity.class);
    }

    /** From the recharge screen, by the first instant rule or instalment plan, to the payment screen. */
    private PaymentActivity openPayment(boolean instalment) throws Exception {
        PetroleumRechargeActivity recharge = openRecharge();
        if (instalment) {
            tap(recharge.findViewById(R.id.btnInstallment));
            waitForPrice(recharge, "¥87.30", "¥90");
        } else {
            waitForPrice(recharge, "¥99.00", "¥100");
        }
        return confirmOrder(recharge);
    }

    private PaymentActivity confirmOrder(PetroleumRechargeActivity recharge) throws Exception {
        tap(recharge.findViewById(R.id.btnRechargeNow));
        RechargeOilCardActivity confirm = next(recharge, RechargeOilCardActivity.class);
        StandIn.waitUntil("the charges", () -> confirm.findViewById(R.id.btnConfirmRecharge).isEnabled());
        tap(confirm.findViewById(R.id.btnConfirmRecharge));
        StandIn.waitUntil("the order", confirm::isFinishing);
        return next(confirm, PaymentActivity.class);
    }

    /** Taps the pay password on the keypad of the popup that the pay button opened. */
    private static void enterPayPassword(String password) {
        View keypad = popup();
        int[] keys = {R.id.keypadBtnZero, R.id.keypadBtnOne, R.id.keypadBtnTwo, R.id.keypadBtnThree,
                R.id.keypadBtnFore, R.id.keypadBtnFive, R.id.keypadBtnSix, R.id.keypadBtnSeven,
                R.id.keypadBtnEight, R.id.keypadBtnNine};
        for (char c : password.toCharArray()) {
            tap(keypad.findViewById(keys[c - '0']));
        }
    }

    /** Waits for the recharge screen's price, then checks the original total beside it. */
    private static void waitForPrice(PetroleumRechargeActivity recharge, String real, String original)
            throws Exception {
        View price = recharge.findViewById(R.id.layoutOrderPrice);
        StandIn.waitUntil("the price " + real, () -> real.equals(text(price, R.id.tvRealMoney)));
        assertEquals(original, text(price, R.id.tvOriginalMoney));
    }

    private static void waitForRows(PetroleumCardListActivity list) throws Exception {
        StandIn.waitUntil("the card list", () -> cards(list).getAdapter() != null
                || list.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
    }

    /** The view of a pager page: on the recharge screen 0 instant, 1 instalment. */
    private static View page(FragmentActivity activity, int position) {
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return f == null ? null : f.getView();
    }

    private static RecyclerView grid(FragmentActivity recharge, int position) {
        return (RecyclerView) page(recharge, position).findViewById(R.id.recyclerView);
    }

    private static RecyclerView records(FragmentActivity records, int position) throws Exception {
        RefreshRecyclerView list = (RefreshRecyclerView) page(records, position).findViewById(R.id.recycler_view);
        StandIn.waitUntil("the records", () -> list.getRecyclerView().getAdapter().getItemCount() > 0);
        return list.getRecyclerView();
    }

    private static RecyclerView cards(PetroleumCardListActivity list) {
        return ((PullToRefreshLinearRecycleView) list.findViewById(R.id.recyclerView)).getRefreshableView();
    }

    /** The provider list of the card popup, once the providers have come. */
    private static RecyclerView providers(View popup) throws Exception {
        RecyclerView list = (RecyclerView) popup.findViewById(R.id.recyclerView);
        StandIn.waitUntil("the providers",
                () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return list;
    }

    /** The item view at an adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Focuses the field and types the text, as the keyboard would. */
    private static void type(View root, int id, String text) {
        EditText field = (EditText) root.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void clickDialogButton(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.warning_dialog_cancle, R.id.warning_dialog_ok}) {
            if (label.equals(text(dialog.findViewById(id)))) {
                tap(dialog.findViewById(id));
                return;
            }
        }
        throw new AssertionError("no dialog button " + label);
    }

    // ---- the stand-in, for what a job starts from -------------------------------------------

    private String addCard(String type, String number, String name) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("oilCardType", type);
        o.addProperty("phone", PHONE);
        o.addProperty("cardNumber", number);
        o.addProperty("description", name);
        return call("POST", "api/users/oilcards", o).getAsJsonObject().get("id").getAsString();
    }

    private String order(String cardId, String ruleId) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("typeCode", "OIL_CARD");
        o.addProperty("userOilCardId", cardId);
        o.addProperty("ruleId", ruleId);
        return call("POST", "api/oilcards/charges", o).getAsJsonObject().get("billNumber").getAsString();
    }

    /** An order of the rule paid from the balance with the pay password (its MD5). */
    private void paidRecharge(String cardId, String ruleId) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order(cardId, ruleId));
        o.addProperty("payMode", "BALANCE");
        o.addProperty("password", "21218cca77804d2ba1922c33e0151105");
        call("POST", "api/payments", o);
    }

    private String balance() throws Exception {
        return get("api/users/wallets?typeCode=BALANCE").getAsJsonObject().get("balance").getAsString();
    }

    private JsonElement get(String path) throws Exception {
        return call("GET", path, null);
    }

    private JsonElement call(String method, String path, JsonObject body) throws Exception {
        return new JsonParser().parse(http(method, base + path, body));
    }

    /** A request with the logged-in user's token; fails on any answer but 200. */
    private static String http(String method, String url, JsonObject body) throws Exception {
        String token = (String) SPUtils.Instance.get("token", "");
        Request.Builder b = new Request.Builder().url(url).header("token", token);
        b.method(method, body == null ? null
                : RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
        Response r = new OkHttpClient().newCall(b.build()).execute();
        String text = r.body().string();
        if (r.code() != 200) {
            throw new AssertionError(method + " " + url + " -> " + r.code() + " " + text);
        }
        return text;
    }
}

package com.garnora.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.chbase.ui.view.CommonTitleBar;
import com.garnora.android.client.common.ServerAddressManager;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.common.CommonWebViewActivity;
import com.garnora.android.client.module.device.activity.MyDeviceActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.module.mine.activity.MineBalanceActivity;
import com.garnora.android.client.module.mine.activity.MineRecommendMembersActivity;
import com.garnora.android.client.module.mine.activity.MineRecommendShopActivity;
import com.garnora.android.client.module.orderpage.activity.OrderDetailActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeRecordDetailActivity;
import com.garnora.android.client.module.update.UpdateVersionService;
import com.garnora.android.client.module.userpage.activity.FeedBackActivity;
import com.garnora.android.client.module.userpage.activity.ModifyWholePwdActivity;
import com.garnora.android.client.module.userpage.activity.MsgActivity;
import com.garnora.android.client.module.userpage.activity.MsgDetailActivity;
import com.garnora.android.client.module.userpage.activity.NickNameActivity;
import com.garnora.android.client.module.userpage.activity.QrCodeActivity;
import com.garnora.android.client.module.userpage.activity.ResetPayPasswordActivity;
import com.garnora.android.client.module.userpage.activity.SettingActivity;
import com.garnora.android.client.module.wallet.activity.MyBankCardActivity;
import com.garnora.android.client.module.wallet.activity.TurnoverActivity;
import com.garnora.sdk.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.server.StandInServer;

/**
 * The sign-in and account jobs, each from the app's start (MainActivity, Mine tab)
 * against the stand-in server, then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final Pattern SMS = Pattern.compile("SMS to (\\d+): (\\d{6})");

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream stdout;
    private int port;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The stand-in writes the SMS codes it sends to its log, where the test reads them.
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                log.write(b);
            }
        }, true));
        port = StandIn.start();
        main = StandIn.startApp();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mine);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        StandIn.stop();
        System.setOut(stdout);
    }

    // ---- jobs ------------------------------------------------------------------------------

    @Test
    public void passwordLogInFromTheMineTabShowsTheProfileAndRegistersPush() throws Exception {
        LoginActivity login = openLogIn();
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitProfile("张三");
        assertEquals("200.00", text(main, R.id.tvYuE));
        assertEquals("120", text(main, R.id.tv_ntegral));
        StandIn.waitUntil("push audience", () -> !server("api/users/current").get("audience").getAsString().isEmpty());
        assertEquals(JPushInterface.getRegistrationID(main), server("api/users/current").get("audience").getAsString());
    }

    @Test
    public void smsCodeLogIn() throws Exception {
        LoginActivity login = openLogIn();
        login.findViewById(R.id.tv_switch_mode).performClick();
        type(login, R.id.et_phone, "13900000001");
        login.findViewById(R.id.btn_getAuthCode).performClick();
        type(login, R.id.et_code, smsCode("13900000001"));
        login.findViewById(R.id.btn_login).performClick();
        waitProfile("李四");
    }

    @Test
    public void weChatLogInOfABoundAccount() throws Exception {
        WeChatStandIn.install();
        LoginActivity login = openLogIn();
        login.findViewById(R.id.ll_wx_login).performClick();
        WeChatStandIn.signIn("wx-code-lisi");
        waitProfile("李四");
        assertEquals("oWx_lisi_0002", SPUtils.Instance.get("wx_login_openid", ""));
        assertEquals("oWx_lisi_0002", SPUtils.Instance.get("openId", ""));
    }

    @Test
    public void weChatLogInOfANewAccountThenBindItToAPhone() throws Exception {
        WeChatStandIn.install();
        LoginActivity login = openLogIn();
        login.findViewById(R.id.ll_wx_login).performClick();
        WeChatStandIn.signIn("wx-code-new");
        StandIn.waitUntil("bind screen", login::isFinishing);
        BindAccountActivity bind = StandIn.next(login, BindAccountActivity.class);
        type(bind, R.id.et_phone, "13700000002");
        bind.findViewById(R.id.btn_getAuthCode).performClick();
        type(bind, R.id.et_code, smsCode("13700000002"));
        bind.findViewById(R.id.bind_btn).performClick();
        waitProfile("王五");
        assertEquals("oWx_new_0001", server("api/users/userInfo").get("openId").getAsString());
    }

    @Test
    public void registerFromTheLogInScreenThenTheInviteCodeIsMadeOnFirstAsk() throws Exception {
        LoginActivity login = openLogIn();
        login.findViewById(R.id.tvRight).performClick();
        type(login, R.id.et_phone, "13600000009");
        login.findViewById(R.id.btn_getAuthCode).performClick();
        type(login, R.id.et_code, smsCode("13600000009"));
        type(login, R.id.et_password, "pass1234");
        type(login, R.id.et_invite, "GN8K2M");
        login.findViewById(R.id.btn_login).performClick();
        waitProfile("13600000009");

        tap(R.id.shareLink);
        QrCodeActivity qr = StandIn.next(main, QrCodeActivity.class);
        StandIn.waitUntil("invite code", () -> !text(qr, R.id.tvQrCode).isEmpty());
        assertEquals(server("api/users/current").get("inviteCode").getAsString(), text(qr, R.id.tvQrCode));
    }

    @Test
    public void resetTheForgottenLogInPasswordBySms() throws Exception {
        LoginActivity login = openLogIn();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ResetPayPasswordActivity reset = StandIn.next(login, ResetPayPasswordActivity.class);
        type(reset, R.id.et_phone, "13900000001");
        reset.findViewById(R.id.btn_getAuthCode).performClick();
        type(reset, R.id.et_code, smsCode("13900000001"));
        type(reset, R.id.et_password, "newpass1");
        reset.findViewById(R.id.btn_submit).performClick();
        waitToast("密码重置成功");
        StandIn.next(reset, LoginActivity.class);
        StandIn.logIn("13900000001", "newpass1");
    }

    @Test
    public void setThePayPasswordFromSettings() throws Exception {
        logIn("13900000001", "abc12345", "李四");
        assertEquals(false, SPUtils.Instance.get("isSetPayPassword", true));
        ModifyWholePwdActivity pick = openModifyPassword();
        pick.findViewById(R.id.pay_pwd_rel).performClick();
        ResetPayPasswordActivity pay = StandIn.next(pick, ResetPayPasswordActivity.class);
        pay.findViewById(R.id.btn_getAuthCode).performClick();
        type(pay, R.id.et_code, smsCode("13900000001"));
        type(pay, R.id.et_password, "246810");
        pay.findViewById(R.id.btn_submit).performClick();
        StandIn.waitUntil("pay password", pay::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pay).getResultCode());
        assertTrue(Shadows.shadowOf(pay).getResultIntent().getBooleanExtra("savePayPasswordStatus", false));
        assertEquals(true, SPUtils.Instance.get("isSetPayPassword", false));
        assertEquals("0", server("api/users/current").get("setPaymentPassword").getAsString());
    }

    @Test
    public void choosingWhichPasswordToChange() throws Exception {
        logIn("13800000000", "123456", "张三");
        ModifyWholePwdActivity pick = openModifyPassword();
        pick.findViewById(R.id.login_pwd_rel).performClick();
        assertEquals("修改登录密码", text(StandIn.next(pick, ResetPayPasswordActivity.class), R.id.flag_tv));
        pick.findViewById(R.id.pay_pwd_rel).performClick();
        assertEquals("重置支付密码", text(StandIn.next(pick, ResetPayPasswordActivity.class), R.id.flag_tv));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        logIn("13800000000", "123456", "张三");
        SettingActivity settings = openSettings();
        // The profile reloads the log-in started are let finish first, or one could answer after
        // the log-out and fill the profile again.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        settings.findViewById(R.id.btn_logout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.Instance.get("token", ""));
        assertEquals("点击登录", text(main, R.id.tvUserName));
        tap(R.id.tvMsg);
        StandIn.next(main, LoginActivity.class);
    }

    @Test
    public void changeTheNickname() throws Exception {
        logIn("13800000000", "123456", "张三");
        SettingActivity settings = openSettings();
        NickNameActivity nick = openNickname(settings);
        type(nick, R.id.etNickName, "张小三");
        nick.findViewById(R.id.tvRight).performClick();
        waitToast("昵称修改成功");
        Shadows.shadowOf(settings).receiveResult(new Intent(settings, NickNameActivity.class),
                Shadows.shadowOf(nick).getResultCode(), Shadows.shadowOf(nick).getResultIntent());
        assertEquals("张小三", text(settings, R.id.tv_nickname));
        assertEquals("张小三", server("api/users/current").get("nickName").getAsString());
        settings.finish();
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_home);
        ((RadioGroup) main.findViewById(R.id.main_tabs)).check(R.id.main_tab_mine);
        waitProfile("张小三");
    }

    @Test
    public void changeTheAvatarWithAPictureFromTheGallery() throws Exception {
        logIn("13800000000", "123456", "张三");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_head).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tvPic).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        byte[] picture = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Shadows.shadowOf(settings.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        Shadows.shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitToast("头像修改成功");
        String url = server("api/users/current").get("pictureUrl").getAsString();
        assertEquals(url, SPUtils.Instance.get("headImgurl", ""));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(8, r.body().bytes().length);
        }
    }

    @Test
    public void sendFeedbackToTheWeChatServiceHost() throws Exception {
        logIn("13800000000", "123456", "张三");
        tap(R.id.rlFeedback);
        FeedBackActivity feedback = StandIn.next(main, FeedBackActivity.class);
        type(feedback, R.id.et_feedback, "希望增加夜间服务");
        feedback.findViewById(R.id.bt_feedbacksm).performClick();
        waitToast("提交成功");
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.warning_dialog_content))
                .getText().toString().startsWith("感谢您的反馈"));
    }

    @Test
    public void inviteQrCodeAndShareToWeChat() throws Exception {
        WeChatStandIn.install();
        logIn("13800000000", "123456", "张三");
        tap(R.id.shareLink);
        QrCodeActivity qr = StandIn.next(main, QrCodeActivity.class);
        assertEquals("GN8K2M", text(qr, R.id.tvQrCode));
        assertEquals(View.GONE, qr.findViewById(R.id.layoutLoading).getVisibility());
        StandIn.waitUntil("QR image", () -> ((ImageView) qr.findViewById(R.id.ivImage)).getDrawable() != null);
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivImage)).getDrawable()).getBitmap();
        assertEquals(IWebService.SHARE_URL_DOWN_APP + "GN8K2M", decodeQr(image));

        ((CommonTitleBar) qr.findViewById(R.id.toolbar)).getRightTv().performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.shareWechat).performClick();
        SendMessageToWX.Req shared = WeChatStandIn.share();
        assertEquals(IWebService.SHARE_URL_DOWN_APP + "GN8K2M", ((WXWebpageObject) shared.message.mediaObject).webpageUrl);
        assertEquals("我的邀请码是GN8K2M，注册时填写即可领取新人礼包", shared.message.description);
    }

    @Test
    public void dailySignInAddsPointsOnce() throws Exception {
        logIn("13800000000", "123456", "张三");
        tap(R.id.tvSign);
        StandIn.waitUntil("signed", () -> "今日已签到".equals(text(main, R.id.tvSign)));
        StandIn.waitUntil("points", () -> "125".equals(text(main, R.id.tv_ntegral)));
        assertFalse(main.findViewById(R.id.tvSign).isClickable());
        assertEquals("今日已签到", post("api/users/sign").get("message").getAsString());
    }

    @Test
    public void profileHubEntriesAskForALogInFirstThenOpenTheirScreens() throws Exception {
        tap(R.id.shareLink);
        StandIn.next(main, LoginActivity.class);
        logIn("13800000000", "123456", "张三");
        tap(R.id.shareLink);
        StandIn.next(main, QrCodeActivity.class);
        assertOpens(R.id.tv_turn_over, TurnoverActivity.class);
        assertEquals("分润账户", assertOpens(R.id.tvShareMoney, MineBalanceActivity.class).activityTitle);
        assertEquals("我的余额", assertOpens(R.id.ll_purse_yu_e, MineBalanceActivity.class).activityTitle);
        assertOpens(R.id.rlBankCard, MyBankCardActivity.class);
        assertOpens(R.id.rlRecommendShop, MineRecommendShopActivity.class);
        ActivityTransferData member = assertOpens(R.id.rlMember, MineRecommendMembersActivity.class);
        assertEquals("10001/gold/13800000000/张三",
                member.userId + "/" + member.grade + "/" + member.mobile + "/" + member.nickName);
        assertOpens(R.id.rlDevice, MyDeviceActivity.class);
    }

    @Test
    public void readMessagesAndMarkOneRead() throws Exception {
        logIn("13800000000", "123456", "张三");
        tap(R.id.tvMsg);
        MsgActivity messages = StandIn.next(main, MsgActivity.class);
        RecyclerView list = ((RefreshRecyclerView) messages.findViewById(R.id.recycler_view)).getRecyclerView();
        StandIn.waitUntil("messages", () -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("保养提醒", text(first, R.id.tvMsgTitle));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivMsgStatus).getVisibility());
        first.performClick();
        MsgDetailActivity detail = StandIn.next(messages, MsgDetailActivity.class);
        assertEquals("您的爱车距上次保养已满6个月,建议尽快到店保养。", text(detail, R.id.tvMsgBody));
        StandIn.waitUntil("read", () -> "1".equals(server("api/messages/push?page=0").getAsJsonArray("rows")
                .get(0).getAsJsonObject().get("read").getAsString()));
    }

    @Test
    public void pushStandInDeliversRegistrationAndAnOpenedOrderNotification() throws Exception {
        StandIn.waitUntil("registration", () -> JPushInterface.getRegistrationID(main)
                .equals(SPUtils.Instance.get("jpush_registed_id", "")));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"payload\":{\"action\":\"C0002\",\"orderId\":\"ORD7\"}}");
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ORD7", ((ActivityTransferData) opened.getSerializableExtra("open_activity_key")).orderId);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"payload\":{\"action\":\"C0101\",\"id\":\"9\"}}");
        opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PetroleumRechargeRecordDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void offlineBannerFollowsTheConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        TextView banner = banner();
        assertNotNull(banner);
        banner.performClick();
        assertEquals(android.provider.Settings.ACTION_SETTINGS,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(banner());
    }

    @Test
    public void updatePromptOpensTheDownloadPageWhenTheServerHasANewerVersion() throws Exception {
        Intent check = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(UpdateVersionService.class, check).create().startCommand(0, 1);
        Intent page = waitStarted(CommonWebViewActivity.class);
        assertEquals("版本更新", page.getStringExtra("title"));
        assertEquals("http://127.0.0.1:" + port + "/pr/about/app_download.html", page.getStringExtra("url"));
    }

    @Test
    public void switchTheServerAddressInSettings() throws Exception {
        logIn("13800000000", "123456", "张三");
        SettingActivity settings = openSettings();
        assertEquals("http://127.0.0.1:" + port + "/", text(settings, R.id.tv_server_address));
        settings.findViewById(R.id.rl_server_address).performClick();
        ListView addresses = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.address_listview);
        for (int i = 0; i < addresses.getCount(); i++) {
            if ("测试环境".equals(addresses.getItemAtPosition(i))) {
                addresses.performItemClick(null, i, i);
            }
        }
        assertEquals("http://staging.app.example/", IWebService.BASE_URL);
        assertEquals("http://staging.app.example/", ServerAddressManager.getCurrentUrl());
        assertEquals("http://staging.app.example/", text(settings, R.id.tv_server_address));
        assertEquals("已切换到测试环境", ShadowToast.getTextOfLatestToast());
    }

    // ---- rules -------------------------------------------------------------------------------

    @Test
    public void aWrongSmsCodeOrPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = openLogIn();
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitToast("用户名或密码错误");
        login.findViewById(R.id.tv_switch_mode).performClick();
        login.findViewById(R.id.btn_getAuthCode).performClick();
        String code = smsCode("13800000000");
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitToast("验证码错误");
        assertEquals("", SPUtils.Instance.get("token", ""));
    }

    @Test
    public void anEmptyOrUnchangedNicknameAndAnEmptyFeedbackAreRefused() throws Exception {
        logIn("13800000000", "123456", "张三");
        NickNameActivity nick = openNickname(openSettings());
        type(nick, R.id.etNickName, "   ");
        nick.findViewById(R.id.tvRight).performClick();
        assertEquals("昵称修改不能为空", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.etNickName, "张三");
        nick.findViewById(R.id.tvRight).performClick();
        assertEquals("昵称不能重复", ShadowToast.getTextOfLatestToast());

        tap(R.id.rlFeedback);
        FeedBackActivity feedback = StandIn.next(main, FeedBackActivity.class);
        type(feedback, R.id.et_feedback, "  ");
        feedback.findViewById(R.id.bt_feedbacksm).performClick();
        assertEquals("反馈内容不能空!", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", server("api/users/current").get("nickName").getAsString());
    }

    @Test
    public void anUnknownTokenSendsTheUserToTheLogInScreen() throws Exception {
        logIn("13800000000", "123456", "张三");
        // A fresh stand-in knows no tokens.
        StandInServer.start(port);
        tap(R.id.tvMsg);
        StandIn.next(main, MsgActivity.class);
        waitStarted(LoginActivity.class);
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Waits for the app to start this screen (from any context), passing over others. */
    private Intent waitStarted(Class<? extends Activity> screen) throws Exception {
        Intent[] found = new Intent[1];
        StandIn.waitUntil(screen.getSimpleName(), () -> {
            Intent next;
            while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private LoginActivity openLogIn() {
        tap(R.id.tvUserName);
        return StandIn.next(main, LoginActivity.class);
    }

    private void logIn(String phone, String password, String nickName) throws Exception {
        StandIn.logIn(phone, password);
        waitProfile(nickName);
    }

    private SettingActivity openSettings() {
        tap(R.id.iv_setting);
        return StandIn.next(main, SettingActivity.class);
    }

    private ModifyWholePwdActivity openModifyPassword() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_modify_pwd).performClick();
        return StandIn.next(settings, ModifyWholePwdActivity.class);
    }

    private NickNameActivity openNickname(SettingActivity settings) {
        settings.findViewById(R.id.rl_nickname).performClick();
        NickNameActivity nick = StandIn.next(settings, NickNameActivity.class);
        assertEquals(text(settings, R.id.tv_nickname), text(nick, R.id.etNickName));
        return nick;
    }

    private ActivityTransferData assertOpens(int id, Class<? extends Activity> screen) {
        tap(id);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityTransferData data = (ActivityTransferData) intent.getSerializableExtra("open_activity_key");
        return data == null ? new ActivityTransferData() : data;
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void waitProfile(String nickName) throws Exception {
        StandIn.waitUntil("profile of " + nickName, () -> nickName.equals(text(main, R.id.tvUserName)));
    }

    private void waitToast(String message) throws Exception {
        StandIn.waitUntil("toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The last code the stand-in sent to this phone, as its log shows it. */
    private String smsCode(String phone) throws Exception {
        String[] code = new String[1];
        StandIn.waitUntil("SMS to " + phone, () -> {
            Matcher m = SMS.matcher(log.toString("UTF-8"));
            while (m.find()) {
                if (m.group(1).equals(phone)) {
                    code[0] = m.group(2);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** The JPush stand-in: a push reaches the app as JPush's broadcast to its package. */
    private void push(String action, String extra) {
        Intent intent = new Intent(action);
        intent.addCategory(main.getPackageName());
        intent.setPackage(main.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        main.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private TextView banner() {
        ShadowWindowManagerImpl wm = Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof TextView && "网络不给力，点击检查网络设置".equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    /** What the server answers the logged-in user on this path. */
    private JsonObject server(String path) throws Exception {
        return call(new Request.Builder().url("http://127.0.0.1:" + port + "/" + path));
    }

    private JsonObject post(String path) throws Exception {
        return call(new Request.Builder().url("http://127.0.0.1:" + port + "/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")));
    }

    private JsonObject call(Request.Builder request) throws Exception {
        request.header("token", (String) SPUtils.Instance.get("token", ""));
        try (Response r = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    private static String decodeQr(Bitmap image) throws Exception {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

package com.garnora.android.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.garnora.android.client.wxapi.WXEntryActivity;
import com.garnora.android.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * Test helper: a stand-in for the WeChat app, the sign-in and sharing service that the app's
 * WeChat SDK (the served open SDK) talks to. install() makes it an installed app for the SDK,
 * which then hands it each request as an intent to WeChat's own entry screen. signIn(authCode)
 * answers the pending SendAuth request as a user granting it: with an auth code that the stand-in
 * server knows (seed "wechatAccounts": wx-code-lisi, wx-code-new), delivered to the app's
 * wxapi.WXEntryActivity the way WeChat delivers answers. share() takes the pending
 * SendMessageToWX request, answers it as sent, and returns it. payUnpaid() answers the pending
 * PayReq as unpaid, to the app's wxapi.WXPayEntryActivity; answerPay lets a test answer it paid.
 * Where the app has the SDK check WeChat's signature, the stand-in shows the certificate that the
 * SDK checks for (read from the SDK's own class).
 */
public final class WeChatStandIn {

    private static final String WECHAT = "com.tencent.mm";

    private WeChatStandIn() {
    }

    public static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        // An open-SDK level that takes payments, and the screen of WeChat that takes a pay request.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT + ".PayStandIn");
        info.signatures = new Signature[] {new Signature(certificateTheSdkChecks())};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String certificateTheSdkChecks() {
        try (InputStream in = IWXAPI.class.getResourceAsStream("WXApiImplComm.class")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            Matcher m = Pattern.compile("3082[0-9a-f]{1000,}").matcher(new String(bytes.toByteArray(), "ISO-8859-1"));
            if (!m.find()) {
                throw new AssertionError("no certificate in the WeChat SDK");
            }
            return m.group();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void signIn(String authCode) throws Exception {
        Intent request = nextRequest();
        SendAuth.Req auth = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = authCode;
        resp.state = auth.state;
        resp.transaction = auth.transaction;
        answer(request, resp, WXEntryActivity.class);
    }

    public static SendMessageToWX.Req share() throws Exception {
        Intent request = nextRequest();
        SendMessageToWX.Req req = new SendMessageToWX.Req(request.getExtras());
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        answer(request, resp, WXEntryActivity.class);
        return req;
    }

    /**
     * Takes the pending PayReq and answers it as a user who leaves without paying (a payment
     * stand-in answers unpaid); returns the app's WXPayEntryActivity that took the answer.
     */
    public static Activity payUnpaid() throws Exception {
        return answerPay(BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    /** Answers the pending PayReq with errCode; only a test sets it to paid (ERR_OK). */
    public static Activity answerPay(int errCode) throws Exception {
        Intent request = nextRequest();
        PayReq req = new PayReq();
        req.fromBundle(request.getExtras());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = req.prepayId;
        resp.transaction = req.transaction;
        return answer(request, resp, WXPayEntryActivity.class);
    }

    /** The SDK's next intent to WeChat, once sent; other screens started before it are passed over. */
    private static Intent nextRequest() throws Exception {
        Intent[] request = new Intent[1];
        StandIn.waitUntil("a request to WeChat", () -> {
            ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
            for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
                ComponentName to = intent.getComponent();
                if (to != null && WECHAT.equals(to.getPackageName())) {
                    request[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return request[0];
    }

    /** Opens the asking app's entry screen with the answer, signed the way the SDK checks. */
    private static Activity answer(Intent request, BaseResp resp, Class<? extends Activity> entry) {
        String app = request.getStringExtra("_mmessage_appPackage");
        int sdkVersion = request.getIntExtra("_mmessage_sdkVersion", 0);
        String content = "weixin://sendresp?appid=stand-in";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().setClassName(app, app + ".wxapi." + entry.getSimpleName()).putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", WECHAT);
        intent.putExtra("_mmessage_checksum", a.a(content, sdkVersion, WECHAT));
        return Robolectric.buildActivity(entry, intent).setup().get();
    }
}

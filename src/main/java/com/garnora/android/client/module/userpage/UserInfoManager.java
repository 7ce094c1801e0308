/*
 * Reads and writes the signed-in user's state in key-value preferences through two helpers:
 * SPUtils.Instance holds id and token, and SpManager holds phone, device id, WeChat and invite
 * data. Login status comes from a non-empty token, and WeChat status from a non-empty stored
 * access token. clearUserInfo wipes a fixed key list and the local history table on logout.
 */
package com.garnora.android.client.module.userpage;

import android.text.TextUtils;

import com.zaldevex.greendao.gen.util.HistoryDaoUtil;
import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.wxapi.WXResponse;
import com.garnora.sdk.utils.SPUtils;
import com.garnora.sdk.utils.SpManager;

public class UserInfoManager {
    public static final String WX_NICKNAME = "wx_nickname";
    public static final String WX_HEADURL = "wx_headurl";

    /**
     * The stored value must be a String, or the cast throws; a missing key yields the empty
     * default.
     */
    public static String getUserId() {
        return (String) SPUtils.Instance.get("id", "");
    }

    public static String getUserToken() {
        return (String) SPUtils.Instance.get("token", "");
    }

    /**
     * 是否登录
     */
    public static boolean isReallyLogin() {
        // A WeChat-only session stores an access token under wx_login but no token here, so it
        // counts as not logged in.
        String userTOken = getUserToken();
        return !TextUtils.isEmpty(userTOken);

    }

    public static String getImei() {
        return SpManager.loadStringValue("device_imei");
    }

    public static String getUserMobile() {
        return SpManager.loadStringValue("last_user");
    }

    public static void saveUserMobile(String mobile) {
        SpManager.putStringValue("last_user", mobile);
    }

    public static boolean isWxLogin() {
        String wxLogin = SpManager.loadStringValue("wx_login", "");
        return !TextUtils.isEmpty(wxLogin);
    }

    /**
     * wx must be non-null. The open id goes under two keys: wx_login_openid, which getOpenId
     * reads, and openId, which clearUserInfo removes.
     */
    public static void savaWxloginInfo(WXResponse wx) {
        SpManager.putStringValue("wx_login", wx.accessToken);
        SpManager.putStringValue("wx_login_openid", wx.openId);
        SpManager.putStringValue("openId", wx.openId);
        SpManager.putStringValue(WX_NICKNAME, wx.nickName);
        SpManager.putStringValue(WX_HEADURL, wx.headImgUrl);
        SpManager.putStringValue("is_bind_wechat", "1");
    }

    public static String getWxloginInfo(String key, String defalut) {
        return SpManager.loadStringValue(key, defalut);
    }

    public static String getOpenId() {
        return SpManager.loadStringValue("wx_login_openid", "");
    }

    public static boolean isProfitMemeber() {
        String inviteCode = SpManager.loadStringValue("invite_code");
        return !TextUtils.isEmpty(inviteCode);
    }


    /**
     * Keys not in this list stay stored after the call, such as id, last_user, wx_login_openid and
     * the nickname and head-url keys.
     */
    public static void clearUserInfo() {
        SPUtils.Instance.remove("ModelUserInfo");
        SPUtils.Instance.remove("userinfo");
        SPUtils.Instance.remove("token");
        SPUtils.Instance.remove("openId");
        SPUtils.Instance.remove("user_name");
        SPUtils.Instance.remove("user_head");
        SPUtils.Instance.remove("invite_code");
        SPUtils.Instance.remove("qr_code");
        SPUtils.Instance.remove("payPassword");
        SPUtils.Instance.remove("login_userid");
        SPUtils.Instance.remove("isSetPayPassword");
        SPUtils.Instance.remove("is_login");
        SPUtils.Instance.remove("BANK_CARD_ID");
        SPUtils.Instance.remove("FEE");
        SPUtils.Instance.remove("is_bind_wechat");
        SPUtils.Instance.remove("wx_login");
        SPUtils.Instance.remove("lowerLimit");
        SPUtils.Instance.remove("upperLimit");
        SPUtils.Instance.remove("device_imei");

        // Also deletes all local history records, using the application-wide context.
        HistoryDaoUtil mHistoryDaoUtil = new HistoryDaoUtil(GenAndApplication.context);
        mHistoryDaoUtil.deleteAll();

    }
}

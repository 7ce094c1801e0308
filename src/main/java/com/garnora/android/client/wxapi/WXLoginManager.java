/*
 * Starts WeChat authorization through the application's shared API object, and reports whether
 * WeChat is installed and whether the account is marked as bound. wxLogin checks installation
 * first; when WeChat is absent, that check shows a toast and no request is sent. Otherwise it
 * sends a SendAuth request with the user-info scope and a fixed state string.
 */
package com.garnora.android.client.wxapi;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.common.AppToast;
import com.garnora.sdk.utils.SpManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXLoginManager {

    private static WXLoginManager instance;

    private WXLoginManager() {}

    public static WXLoginManager getWxInstance() {
        if (instance == null) {
            instance = new WXLoginManager();
        }
        return instance;
    }

    public void wxLogin() {
        if (isWechatInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            GenAndApplication.getApi().sendReq(req);
        }
    }

    /**
     * 授权前先判断手机是否安装微信
     */
    public boolean isWechatInstalled() {
        boolean result = true;
        if (!GenAndApplication.getApi().isWXAppInstalled()) {
            AppToast.toastMsg("您还未安装微信客户端");
            result = false;
        }
        return result;
    }

    public boolean isBindWechat() {
        // Bound only when the stored "is_bind_wechat" value is exactly "1"; any other or missing
        // value yields false.
        String bindValue = SpManager.loadStringValue("is_bind_wechat");
        return "1".equals(bindValue);
    }
}

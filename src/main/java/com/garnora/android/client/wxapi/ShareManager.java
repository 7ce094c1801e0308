/*
 * Builds and shows a share popup for the invite code saved in shared preferences. The saved code
 * fills the popup's content text, its target link and its invite field. The link is the download
 * URL followed by the code. Commodity sharing is switched off and activity sharing on before the
 * popup is shown anchored to the given view. One lazily created instance serves all callers.
 */
package com.garnora.android.client.wxapi;

import android.app.Activity;
import android.view.View;

import com.garnora.android.client.R;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.widget.popupwindow.CustomSharePopupWindow;
import com.garnora.sdk.utils.SpManager;

public class ShareManager {

    private static ShareManager instance;

    private ShareManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * 分享邀请码方法
     */
    public void share(Activity context, View view) {
        // When no "qr_code" value is saved, inviteCode is the empty string, so the link below is
        // SHARE_URL_DOWN_APP alone.
        String inviteCode = SpManager.loadStringValue("qr_code", "");
        CustomSharePopupWindow sharePopupWindow = CustomSharePopupWindow.initSharePopupWindow(context);
        sharePopupWindow.setShareCommodity(false);
        sharePopupWindow.setShareActivity(true);
        sharePopupWindow.setTitle(context.getString(R.string.tv_invite_share_title));
        sharePopupWindow.setShareContent(context.getString(R.string.tv_invite_code_info,inviteCode));
        String inviteShareUrl = IWebService.SHARE_URL_DOWN_APP + inviteCode;
        sharePopupWindow.setTargetUrl(inviteShareUrl);
        sharePopupWindow.setInviteCode(inviteCode);
        sharePopupWindow.show(view);
    }



}

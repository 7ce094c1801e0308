/*
 * Shows a bottom share sheet offering WeChat chat, WeChat timeline, Sina and copy link. The
 * constructor creates and registers a WeChat API client, then builds the displayed popup with this
 * object as the click listener for all five buttons. Callers set the title, share content, invite
 * code and mode flags before show. setShareCommodity must come before setTargetUrl, because the
 * URL is composed at call time from that flag. The WeChat buttons send a webpage message, and copy
 * link puts the URL or an invite text on the clipboard.
 */
package com.garnora.android.client.widget.popupwindow;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.utils.LogUtil;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@NBSInstrumented
public class CustomSharePopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = CustomSharePopupWindow.class.getSimpleName();
    /**
     * The window that show displays; initViews always builds it during construction.
     */
    private PopupWindow popupWindow = null;
    private Activity activity;
    private String title;
    private String shareContent;
    private String targetUrl;
    private String imageUrl;
    private String inviteCode;
    private boolean isShareActivity;
    private boolean isShareCommodity;
    /**
     * The application context, set in initConfig and used for string lookups and the WeChat
     * client.
     */
    private Context context;
    /**
     * The client every share request is sent through; weChatShare creates its own separate client
     * only for the install check.
     */
    IWXAPI api;

    public CustomSharePopupWindow(final Activity activity) {
        this.activity = activity;
        initConfig();
        initViews(activity);
    }

    /**
     * Each call returns a new instance; synchronized only serializes construction.
     */
    public static synchronized CustomSharePopupWindow initSharePopupWindow(Activity activity) {
        return new CustomSharePopupWindow(activity);
    }

    public void setShareActivity(boolean isShareActivity) {
        this.isShareActivity = isShareActivity;
    }

    public void setShareCommodity(boolean isShareCommodity) {
        this.isShareCommodity = isShareCommodity;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * In commodity mode, the URL becomes a prefix string, then the argument, then "/0", so "123"
     * ends as prefix + "123/0"; otherwise the argument is used unchanged. Context must already be
     * set, which the constructor ensures.
     */
    public void setTargetUrl(String shareContent) {
        StringBuilder bf = new StringBuilder();
        if (isShareCommodity) {
            bf.append(context.getString(R.string.tv_share_commodity)).append(shareContent).append("/" + 0);
        } else {
            bf.append(shareContent);
        }
        LogUtil.Instance.e(TAG, String.format("shareUrl= %s", bf.toString()));
        this.targetUrl = bf.toString();
    }

    private void initConfig() {
        context = GenAndApplication.context;
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * There is no null check; popupWindow is always non-null after construction.
     */
    public void show(View v) {
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    private void initViews(Context activity) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            popupWindow.setTouchable(true);

            contentView.findViewById(R.id.shareWechat).setOnClickListener(this);
            contentView.findViewById(R.id.shareWechatCircle).setOnClickListener(this);
            contentView.findViewById(R.id.shareSina).setOnClickListener(this);
            contentView.findViewById(R.id.shareLink).setOnClickListener(this);
            contentView.findViewById(R.id.btnCancel).setOnClickListener(this);

            setContentView(contentView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.update();
            // 设置监听事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        final int id = v.getId();
        switch (id) {
            case R.id.btnCancel:
                backgroundAlpha(1f);
                popupWindow.dismiss();
                break;
            case R.id.shareWechat:
                weChatShare(0);
                break;
            case R.id.shareWechatCircle:
                weChatShare(1);
                break;
            case R.id.shareSina:
                break;
            case R.id.shareLink:
                // Commodity and activity modes copy targetUrl. Otherwise the copied text is
                // formatted from the invite code, the app download URL and the invite code again;
                // the sheet then closes with a toast.
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                if (isShareCommodity) {
                    cm.setText(targetUrl);
                } else if (isShareActivity) {
                    cm.setText(targetUrl);
                } else {
                    cm.setText(context.getString(R.string.tv_share_app_url, inviteCode,
                            IWebService.SHARE_URL_DOWN_APP, inviteCode));
                }
                CustomToast.Instance.showToast(activity.getString(R.string.toast_paste_the_success), CustomToast.LENGTH_LONG);
                backgroundAlpha(1f);
                popupWindow.dismiss();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * If WeChat is missing, a toast appears and the sheet stays open. Otherwise this builds a
     * webpage message from targetUrl, title, shareContent and a thumbnail from app resources, then
     * closes the sheet.
     */
    private void weChatShare(int flag) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);

        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean wxAppInstalled = wxApi.isWXAppInstalled();
        if (!wxAppInstalled) {
            CustomToast.Instance.showToast(activity.getString(R.string.toast_not_installed_weChat_error), 1000);
        } else {
            WXWebpageObject webPageObject = new WXWebpageObject();
            webPageObject.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webPageObject);

            msg.title = title;
            msg.description = shareContent;
            final int bmpId = isShareCommodity ? R.mipmap.ic_share_c_logo : R.mipmap.ic_share_c_logo;
            Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(activity.getResources(), bmpId);
            Bitmap thumbBmp = bmp;
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id for this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Any flag other than 0 selects the timeline scene.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
            backgroundAlpha(1f);
            popupWindow.dismiss();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * 设置添加黑色半透明背景
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
}

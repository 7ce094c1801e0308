/*
 * Shows the user's invite code and a QR image built from a share URL followed by that code.
 * loadData first looks for a code cached in SPUtils under "qr_code". If one exists, the image is
 * built at once. Otherwise InviteCodeBiz fetches the code and posts the reply to a static Handler,
 * which caches it, shows it and builds the image. When no code comes back, the code labels are
 * hidden and the QR holds the share URL alone. QR encoding runs in an AsyncTask started through
 * TaskSchedule, and the bitmap is set in onPostExecute; the title bar's right button hands this
 * page to ShareManager.
 */
package com.garnora.android.client.module.userpage.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.chbase.ui.view.CommonTitleBar;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.InviteCodeBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.service.task.TaskSchedule;
import com.garnora.android.client.user.business.InviteCodeBiz;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.wxapi.ShareManager;
import com.garnora.sdk.utils.SPUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zxing.encoding.EncodingHandler;

import java.lang.ref.WeakReference;

/**
 * @description 邀请码页面
 */
@NBSInstrumented
public class QrCodeActivity extends BaseToolBarActivity implements TraceFieldInterface {

    /**
     * Replies from the network callback are handled on the thread that built the activity; the
     * handler holds the activity only weakly.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    private TextView tvQrCode;
    private CommonTitleBar toolBar;
    ImageView ivImage;
    private TextView tvTagInvite;
    RelativeLayout layoutQrCode;
    RelativeLayout layoutLoading;
    /**
     * Set either from the SPUtils cache in loadData or by the success callback of getInviteCode.
     */
    private String inviteCode;
    /**
     * Base content of every QR image; the code is appended to it, and an empty value stops image
     * creation with an error toast.
     */
    String shareUrl;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_qrcode;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values are written under keys named after their fields before the superclass saves
        // the rest of the state.
        outState.putString("inviteCode", inviteCode);
        outState.putString("shareUrl", shareUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // createQRCodeWithLogo encodes only when this value is non-empty; with an empty value it
        // just shows R.string.error_qr_code.
        shareUrl = IWebService.SHARE_URL_DOWN_APP;
    }


    @Override
    protected void initViews() {
        toolBar = (CommonTitleBar) findViewById(R.id.toolbar);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        tvQrCode = (TextView) findViewById(R.id.tvQrCode);
        tvTagInvite = (TextView) findViewById(R.id.tvTagInvite);
        layoutQrCode = (RelativeLayout) findViewById(R.id.layoutQrCode);
        layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
        TextView tvToastContent = (TextView) findViewById(R.id.tvToastContent);
        tvToastContent.setText(getString(R.string.toast_create_invite_code));
    }

    @Override
    protected void initViewsListener() {
        toolBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AppManager.Instance.finishActivity();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        toolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ShareManager.getInstance().share(QrCodeActivity.this, v);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {
        // A code cached by an earlier successful fetch skips the network entirely; the default ""
        // sends the page to the fetch branch.
        inviteCode = (String) SPUtils.Instance.get("qr_code", "");
        if (!TextUtils.isEmpty(inviteCode)) {
            tvQrCode.setText(inviteCode);
            createQRCodeWithLogo(inviteCode);
        } else {
            // The overlay stays visible until the handler receives any reply message.
            layoutLoading.setVisibility(View.VISIBLE);
            getInviteCode();
        }
    }

    /**
     * Builds the QR bitmap on a background task and sets it on the UI thread in onPostExecute. For
     * code AB12 the content is shareUrl (ending in "invitationCode=") followed by "AB12".
     */
    private void createQRCodeWithLogo(final String inviteCode) {
        if (TextUtils.isEmpty(shareUrl)) {
            CustomToast.Instance.showToast(R.string.error_qr_code, 1000);
        } else {
            TaskSchedule.execute(new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    // A null inviteCode, meaning no code from the server, gives the bare share
                    // URL; an empty string gives the same content, because shareUrl + "" equals
                    // shareUrl.
                    String content = inviteCode == null ? shareUrl : shareUrl + inviteCode;
                    try {
                        // The launcher icon is decoded here on the background thread and passed to
                        // the encoder together with the content and the number 350.
                        return EncodingHandler.createQRCode(content, 350, BitmapFactory.decodeResource(getResources(), R.mipmap.bitmap_ic_round_launcher));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any encoding failure is printed and yields null, which onPostExecute passes
                    // to setImageBitmap, leaving the ImageView without an image.
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    ivImage.setImageBitmap(bitmap);
                }
            });
        }
    }

    private void getInviteCode() {
        new InviteCodeBiz().getInviteCode(new OkhttpResponseListener<InviteCodeBean>() {
            @Override
            public void onFailure() {
                // Failure sends 1283 with no obj, so the handler falls back to the network error
                // string.
                messageHandler.sendEmptyMessage(1283);
            }


            @Override
            public void onSuccess(InviteCodeBean inviteCodeBean) {
                // A non-null bean always goes to 289, even when its code is empty; the handler
                // then treats it like a missing code.
                if (inviteCodeBean != null) {
                    inviteCode = inviteCodeBean.getCode();
                    Message message = messageHandler.obtainMessage();
                    message.obj = inviteCode;
                    message.what = 289;
                    messageHandler.sendMessage(message);
                } else {
                    // A null bean means no code: 1281 hides the labels and builds the URL-only QR.
                    messageHandler.sendEmptyMessage(1281);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Static with a weak reference, so a pending fetch does not keep a closed page alive.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<QrCodeActivity> reference;

        public MessageHandler(QrCodeActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QrCodeActivity activity = reference.get();
            // Replies that arrive after the page is destroyed are dropped before any view is
            // touched.
            if (activity == null || activity.isDestroyed())
                return;
            // Every reply ends the loading state, whichever branch follows.
            activity.layoutLoading.setVisibility(View.GONE);
            switch (msg.what) {
                case 289:  // 获取邀请码成功
                    String inviteCode = (String) msg.obj;
                    if (!TextUtils.isEmpty(inviteCode)) {
                        activity.tvQrCode.setText(inviteCode);
                        // Caching here means the next visit takes the cached branch in loadData
                        // and makes no request.
                        SPUtils.Instance.put("qr_code", inviteCode);
                        activity.createQRCodeWithLogo(inviteCode);
                    } else {
                        activity.tvQrCode.setVisibility(View.GONE);
                        activity.tvTagInvite.setVisibility(View.GONE);
                        // With null, the QR content is shareUrl alone, with nothing after
                        // "inviteCode=".
                        activity.createQRCodeWithLogo(null);
                    }
                    break;
                case 1280:     //网络错误
                    CustomToast.Instance.showToast(activity.getString(R.string.error_network), 1000);
                    activity.tvQrCode.setVisibility(View.GONE);
                    activity.tvTagInvite.setVisibility(View.GONE);
                    activity.createQRCodeWithLogo(null);
                    break;
                case 1281:   // 未获取到邀请码
                    activity.tvQrCode.setVisibility(View.GONE);
                    activity.tvTagInvite.setVisibility(View.GONE);
                    activity.createQRCodeWithLogo(null);
                    break;
                case 1283:   //出现异常
                    // String.valueOf accepts any obj without throwing. The empty message from
                    // onFailure shows the network error text instead.
                    String errorDesc = msg.obj != null ? String.valueOf(msg.obj) : activity.getString(R.string.error_network);
                    CustomToast.Instance.showToast(errorDesc, 1000);
                    break;
                default:
                    break;
            }
        }
    }

}

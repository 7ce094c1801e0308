package com.garnora.android.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answers: WeChat opens <package>.wxapi.WXEntryActivity with the result of a
 * SendAuth request. A granted log-in posts its auth code as CloseLoginEvent under RxBus code
 * 1000, where LoginActivity and the WeChat withdrawal wait for it. The screen shows nothing and
 * closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWxIntent(intent);
    }

    /**
     * An intent WeChat does not recognise gets no callback, so the screen closes here too.
     */
    private void handleWxIntent(Intent intent) {
        boolean handled = GenAndApplication.getApi() != null
                && GenAndApplication.getApi().handleIntent(intent, this);
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                CloseLoginEvent closeLoginEvent = new CloseLoginEvent();
                closeLoginEvent.code = ((SendAuth.Resp) baseResp).code;
                RxBus.getInstance().post(1000, closeLoginEvent);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                AppToast.toastMsg("已取消微信授权");
            } else {
                AppToast.toastMsg("微信授权失败");
            }
        }
        finish();
    }
}

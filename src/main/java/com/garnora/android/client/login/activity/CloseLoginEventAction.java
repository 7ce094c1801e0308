/*
 * RxJava callback for a CloseLoginEvent. It logs the event's code, then passes the code to
 * LoginActivity's wxPresenter.loadWxInfo if the presenter exists; if the presenter is null, the
 * code is only logged.
 */
package com.garnora.android.client.login.activity;

import com.garnora.android.client.wxapi.CloseLoginEvent;
import com.orhanobut.logger.Logger;

import rx.functions.Action1;

/***
 * 关闭登錄事件
 */
class CloseLoginEventAction implements Action1<CloseLoginEvent> {
    final LoginActivity activity;

    CloseLoginEventAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(CloseLoginEvent closeLoginEvent) {
        Logger.e(closeLoginEvent.code);
        if (activity.wxPresenter != null){
            activity.wxPresenter.loadWxInfo(closeLoginEvent.code);
        }
    }

}

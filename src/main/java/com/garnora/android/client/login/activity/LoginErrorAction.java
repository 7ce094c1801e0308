/*
 * RxJava error callback that prints the throwable's stack trace and does nothing else with it.
 */
package com.garnora.android.client.login.activity;

import rx.functions.Action1;

/***
 * 出错时打印异常
 */

class LoginErrorAction implements Action1<Throwable> {
    final LoginActivity activity;

    LoginErrorAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}

package com.lzy.okgo;

import android.app.Application;

/**
 * Stand-in for the OkGo HTTP library's entry point. The app only initialises it and sends its
 * requests through OkHttp and Retrofit, so init does nothing.
 */
public class OkGo {

    private OkGo() {
    }

    public static void init(Application application) {
    }
}

package com.garnora.android.client;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import android.os.Handler;
import android.os.Looper;

import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.common.ServerAddressManager;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.module.homepage.activity.MainActivity;
import com.garnora.android.client.utils.ButtonUtil;
import com.garnora.android.client.utils.CallDialogUtil;
import com.garnora.android.client.utils.LocationUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.SPUtils;
import com.zaldevex.greendao.gen.GreenDaoManager;

import butterknife.internal.DebouncingOnClickListener;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * Test helper: runs the app from its start against the stand-in server. start() starts the server
 * on a free port and points the app at it through the app's own address setting; the app's
 * requests answer on OkHttp threads, so waitUntil() runs the main looper until a condition holds.
 */
public final class StandIn {

    private StandIn() {
    }

    public static int start() throws Exception {
        freshProcess();
        int port = StandInServer.start(0);
        ServerAddressManager.saveCurrentUrl("http://127.0.0.1:" + port + "/");
        return port;
    }

    /**
     * Robolectric gives each test a new Application but keeps static state: the app's singletons
     * are dropped here as a new process would start without them.
     */
    private static void freshProcess() {
        ReflectionHelpers.setStaticField(LocationUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
        ReflectionHelpers.setStaticField(GreenDaoManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CallDialogUtil.class, "mCallDialogUtil", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(ButtonUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setField(CustomToast.Instance, "mContext", GenAndApplication.getContext());
        ReflectionHelpers.setField(CustomToast.Instance, "mHandler", new Handler(Looper.getMainLooper()));
        ReflectionHelpers.setField(CustomToast.Instance, "toast", null);
        GenAndApplication.storeServiceConditionHashMap.clear();
        GenAndApplication.payDetail = null;
        GenAndApplication.sLastPaymentName = null;
    }

    public static void stop() {
        StandInServer.stop();
    }

    /** Runs the main looper until the condition holds, failing after two minutes (a loaded machine). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The app as its launcher starts it. */
    public static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the app's own log-in screen with a seeded user's phone and password. */
    public static void logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("log-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"".equals(SPUtils.Instance.get("id", "")) && !"".equals(SPUtils.Instance.get("token", ""));
            }
        });
    }
}

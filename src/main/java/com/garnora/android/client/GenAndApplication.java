/*
 * Sets up the process-wide services when the app starts and holds the static state that screens
 * share. onCreate stores the instance in the static context first, then starts the HTTP, SDK,
 * WeChat, monitoring, database, image, gallery, logging, StrictMode, Retrofit and JPush setup one
 * after another. It also subscribes to RxBus login and logout events so that Retrofit is set up
 * again each time either event arrives. The static fields (vehicle list, selected store and
 * service, order number, payment details) live for the whole process and are never cleared in this
 * class.
 */
package com.garnora.android.client;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;

import com.zaldevex.greendao.gen.GreenDaoManager;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.model.ShopServiceListResponse;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.garnora.android.client.module.userpage.event.LoginEvent;
import com.garnora.android.client.module.userpage.event.LogoutFinalEvent;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.GalleryFrescoImageLoader;
import com.garnora.android.client.utils.LocationUtil;
import com.garnora.sdk.SdkManager;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.garnora.sdk.utils.AppUtils;
import com.lzy.okgo.OkGo;
import com.networkbench.agent.impl.NBSAppAgent;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zxy.tiny.Tiny;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class GenAndApplication extends Application {
    /**
     * Assigned at the start of onCreate and returned by getContext. It is null until the
     * application has been created.
     */
    public static GenAndApplication context;
    /**
     * The shared fields below are plain statics with no locking. Any screen can read or replace
     * them, and nothing here resets them between orders.
     */
    public static List<VehicleBean> vehicleBeanList = new ArrayList<>();
    public static List<ShopServiceListBean> shopServiceList = new ArrayList<>();
    /**
     * Written only by setPayResultPage.
     */
    public static boolean isOpenOrderServiceDetailActivity;
    private static IWXAPI api;
    /**
     * Starts as true. Nothing in this class changes it.
     */
    public static boolean sNeedShowBookTime = true;
    public static StoresBean sStoresBean;
    public static ShopServiceListBean sShopServiceListBean;
    public static String sCommoditySelfId;
    public static VehicleBean vehicleBean;
    public static HashMap<String, StoreServiceCondition> storeServiceConditionHashMap = new HashMap<>();
    public static String orderNo;
    public static ShopServiceListResponse sShopServiceListResponse;
    public static ModelPayDetail payDetail;
    public static String sLastPaymentName;
    public static String curPayModel;

    /**
     * Only page 3 sets the flag to true, and pages 1, 2 and 4 set it to false. Any other value
     * leaves it as it was: setPayResultPage(3) followed by setPayResultPage(7) still leaves it
     * true.
     */
    public static void setPayResultPage(int page) {
        switch (page) {
            case 1:
                isOpenOrderServiceDetailActivity = false;
                break;
            case 2:
                isOpenOrderServiceDetailActivity = false;
                break;
            case 3://去订单详情页面
                isOpenOrderServiceDetailActivity = true;
                break;
            case 4:
                isOpenOrderServiceDetailActivity = false;
                break;
            default:
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the initializers below, because GreenDaoManager, initNewlens and
        // initGalleryFinal read the static context, not this.
        context = this;
        OkGo.init(this);
        SdkManager.init(this);//初始化SDK
        registToWX();
        initNewlens();
        // The returned manager is discarded. The call is made only so that the database manager is
        // created during startup.
        GreenDaoManager.getInstance(context);
        AppUtils.syncIsDebug(context);
        FrescoImageLoader.init(this);
        Tiny.getInstance().init(this);
        initGalleryFinal();
        initVariable();
        initFileExposure();
        initRetrofit();
        initJpush();
        // These subscriptions are never unsubscribed, so they last as long as the process. Each
        // LoginEvent rebuilds the Retrofit setup with a fresh header map.
        RxBus.getInstance().toObservable(LoginEvent.class)
                .subscribe(new Action1<LoginEvent>() {
                    @Override
                    public void call(LoginEvent loginEvent) {
                        initRetrofit();
                    }
                });

        // Listens for LogoutFinalEvent under code 5031. Unlike the login subscription, it prints
        // errors through its own handler, so they do not reach RxJava's default error path.
        RxBus.getInstance().toObservable(5031, LogoutFinalEvent.class)
                .subscribe(new Action1<LogoutFinalEvent>() {
                    @Override
                    public void call(LogoutFinalEvent logoutEvent) {
                        initRetrofit();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Creates the IWXAPI client, registers the app id and keeps the client in a static field for
     * getApi.
     */
    private void registToWX() {
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    private void initGalleryFinal() {
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(getResources().getColor(R.color.theme_color))
                .setCheckNornalColor(getResources().getColor(R.color.color_999999))
                .setCheckSelectedColor(getResources().getColor(R.color.theme_color))
                .build();
        // Enables camera, crop (forced to a square), rotate and preview, disables editing, and
        // allows at most 4 images in one multi-select.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setMutiSelectMaxSize(4)
                .setEnablePreview(true)
                .build();
        ImageLoader frescoImageLoader = new GalleryFrescoImageLoader(GenAndApplication.this);
        CoreConfig coreConfig = new CoreConfig.Builder(context, frescoImageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(true)
                .build();
        // GalleryFinal keeps this config globally, so the gallery screens depend on onCreate
        // having run first.
        GalleryFinal.init(coreConfig);
    }

    /**
     * 初始化极光推送
     */
    private void initJpush() {
        //极光初始化
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
    }

    /**
     * Returns null if called before onCreate has run registToWX.
     */
    public static IWXAPI getApi() {
        return api;
    }

    /**
     * 初始化网络请求框架
     */
    private void initRetrofit() {
        String versionName = AppManager.Instance.getVersionName();
        // A new header map is built on every call, and the version is re-read from AppManager each
        // time.
        HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("version", versionName);
        headersParams.put("os", "ANDROID");
        headersParams.put("platform", "C_CLIENT");
        // Sends the standard HTTP Connection: close header, asking the server to close the
        // connection after each response.
        headersParams.put("connection", "close");
        RetrofitApi.init(this, headersParams);
    }

    private void initNewlens() {
        NBSAppAgent.setLicenseKey("NEWLENS_LICENSE_KEY_PLACEHOLDER")
                .withLocationServiceEnabled(true)
                .startInApplication(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs, so that classes from secondary
        // dex files can be loaded by the initializers in onCreate.
        MultiDex.install(this);
    }

    private void initVariable() {
        // Fills memoryInfo from the system ActivityManager, then configures the global Logger.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Logger tag "GarnoRaC", 3 method lines from offset 2, thread info hidden, full log
        // level.
        Logger.init("GarnoRaC").methodCount(3).hideThreadInfo().logLevel(LogLevel.FULL).methodOffset(2);
    }

    public static GenAndApplication getContext() {
        return context;
    }

    /**
     * 以空的 VmPolicy 替换默认的 StrictMode 策略
     */
    private void initFileExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on real devices this location
        // cleanup does not run.
        LocationUtil.getInstance().onDestory();
    }

}

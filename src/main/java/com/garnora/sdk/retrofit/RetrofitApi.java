/*
 * Keeps one static Retrofit instance that every service proxy is created from, built on a fixed
 * base URL with an OkHttpClient obtained from OkhttpManager. Calls are adapted to RxJava
 * Observables subscribed on the io scheduler, and JSON goes through a lenient Gson converter. init
 * must run before createHttpApi, or createHttpApi throws. initLongRetrofit rebuilds the instance
 * with OkhttpManager's current headers and its longer-wait client.
 */
package com.garnora.sdk.retrofit;

import android.content.Context;
import android.text.TextUtils;

import com.garnora.sdk.okhttp.OkhttpManager;
import com.garnora.sdk.utils.MapUtils;
import com.google.gson.GsonBuilder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

public class RetrofitApi {
    private static final String BASE_URL = "https://api.example/";
    /**
     * Shared instance that each createRetrofit call replaces; proxies created earlier stay bound
     * to the instance they came from.
     */
    private static Retrofit retrofit=null;


    /**
     * Stored by init and passed to OkhttpManager.init when the normal client is built.
     */
    private static Context mContext;

    //添加Token的支持
    public static <T> T createHttpApi(Class<T> mClass, String token){
        // True when init was never called, so retrofit is still null.
        if(checkApiIsNull()){
            throw new NullPointerException("http api has not initialized,please invoke method RetrofitApi.init(xxx)");
        }
        // The token is pushed into the shared OkhttpManager before the proxy is made, so requests
        // through it use this token.
        OkhttpManager.getInstance().changeToken(token);  // Http Token改变 sOkhttpManager也改变
        return retrofit.create(mClass);
    }

    /**
     * Returns true when there is no instance or its base URL string is empty.
     */
    private static boolean checkApiIsNull(){
        if(retrofit!=null){
            HttpUrl httpUrl=retrofit.baseUrl();

            if(httpUrl!=null){
                String urlStr=httpUrl.toString();
                return TextUtils.isEmpty(urlStr);
            }
        }
        return true;
    }
    //添加初始化设置
    public static void init(Context context, Map<String,String> headerParams){
        mContext=context;
        createRetrofit(MapUtils.toSendableHeaders(headerParams),false);
    }

    public static void initLongRetrofit(){
        createRetrofit(OkhttpManager.getInstance().getHeaders(),true);
    }

    private static OkHttpClient getOkHttpClient(Map<String,String> headerParams,boolean longWaitfor){
        // With longWaitfor false the client is built from the headers and context. With true it
        // comes from setLongerWaitFor, and headerParams is not used.
        OkHttpClient client= longWaitfor==false?OkhttpManager.getInstance().init(headerParams,mContext):
                OkhttpManager.getInstance().setLongerWaitFor(longWaitfor);
        return client;
    }

    private static Retrofit createRetrofit(Map<String,String> params,boolean longWaitfor){

        retrofit=new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(getOkHttpClient(params,longWaitfor))
                 .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                 .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                 .build();
        return retrofit;
    }

}

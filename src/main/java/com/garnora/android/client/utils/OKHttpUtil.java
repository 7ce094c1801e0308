/*
 * Sends HTTP requests for the app through one shared OkHttp client, held by the single enum
 * constant, in two styles. The instance methods build a Request, mostly through creatRequest.
 * creatRequest adds the token, version, os and platform headers and a JSON body. The request is
 * then enqueued asynchronously with a Callback that wraps the caller's listener, and most methods
 * log the URL, the method and the body. The static retrofit methods go through Retrofit service
 * interfaces instead, deliver results on the Android main thread, and re-parse each reply into the
 * listener's type found by getResponseType.
 */
package com.garnora.android.client.utils;

import android.util.Log;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpCallBack;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.dataaccess.webservice.DefaultJsonResponseListener;
import com.garnora.android.client.dataaccess.webservice.IHttpListener;
import com.garnora.android.client.dataaccess.webservice.ModelJsonResultRequest;
import com.garnora.android.client.dataaccess.webservice.ModelResponse;
import com.garnora.android.client.dataaccess.webservice.ModelResponseNew;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.ModelJsonDataRequest;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.sdk.retrofit.CommonDeleteService;
import com.garnora.sdk.retrofit.CommonGetService;
import com.garnora.sdk.retrofit.CommonPostService;
import com.garnora.sdk.retrofit.CommonPutService;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.garnora.sdk.utils.SPUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * okhttp 工具类
 */
@NBSInstrumented
public enum OKHttpUtil {
    /**
     * The sole constant, so every instance call shares the same client and the same
     * isLongerWaitFor flag.
     */
    Instance;

    /**
     * Built once in the constructor and reused by every instance request, except an
     * enqueuePostJson call made while the long-wait flag is set.
     */
    private OkHttpClient client;
    private static final String MEDIA_TYPE = "application/json; charset=utf-8";
    private static final String TAG = "OKHttpUtil";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";

    OKHttpUtil() {
        try {
            Log.e(TAG, "OKHttpUtil: ");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write each time out after 30 seconds, so a stalled request fails
            // through its Callback instead of hanging.
            builder.connectTimeout(30, TimeUnit.SECONDS).
                    readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
            client = builder.build();
        } catch (Exception e) {
            // Rethrown unchecked; this runs while the enum constant is created, so a failure here
            // makes the whole enum fail to initialize.
            throw new RuntimeException(e);
        }

    }

    /**
     * One-shot switch: when true, the next enqueuePostJson uses 120-second timeouts and sets it
     * back to false. It must be set right before that call, and it affects no other method.
     */
    public boolean isLongerWaitFor = false;

    public void setLongerWaitFor(boolean longerWaitFor) {
        isLongerWaitFor = longerWaitFor;
    }

    /**
     * A plain GET with the standard headers; the raw OkHttp callback runs on OkHttp's background
     * thread, not the UI thread.
     */
    public void enqueueGet(String url, Callback callback) {
        Request request = creatRequest(url, "", METHOD_GET);
        Call call = client.newCall(request);
        call.enqueue(callback);
    }
    /**
     * The same GET, but the listener is wrapped in ModelJsonResultRequest, which serves as the
     * Callback.
     */
    public void enqueueGet(final String url, final DefaultJsonResponseListener listener) {
        Request request = creatRequest(url, "", METHOD_GET);
        ModelJsonResultRequest callback = new ModelJsonResultRequest(listener);
        Call call = client.newCall(request);
        call.enqueue(callback);
    }
    /**
     * Uploads one local file as a multipart form to a fixed OCR endpoint. The path is wrapped in a
     * one-element list, so the loop runs once. The standard headers from creatRequest are not
     * added here.
     */
    public void postFile(final String path, String type, String mediaType, final Callback callback) {

        final List<String> mImgUrls=new ArrayList<>(1);
        mImgUrls.add(path);
        String imgUrl = "http://netocr.com/api/recog.do";
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // mediaType is the caller's MIME string, for example "image/jpeg", and it becomes the
        // content type of the file part.
        MediaType fileType = MediaType.parse(mediaType);
        for (int i = 0; i < mImgUrls.size(); i++) {
            File f = new File(mImgUrls.get(i));
            if (f != null) {
                // The file goes under the form field "file" with its own file name, and its bytes
                // are read from disk when the call writes the body.
                builder.addFormDataPart("file", f.getName(), RequestBody.create(fileType, f));
            }

        }
        builder.addFormDataPart("key","YOUR_OCR_KEY");
        builder.addFormDataPart("secret","YOUR_OCR_SECRET");
        // typeId carries the caller's type argument, and format is fixed to "json".
        builder.addFormDataPart("typeId",type);
        builder.addFormDataPart("format","json");

        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(imgUrl)
                .post(requestBody)//MultipartBody转RequestBody,也是转到了requestBody的子类里面了
                .build();
        // Sent on the shared client with the caller's Callback, which receives the raw response.
        client.newCall(request).enqueue(callback);

    }

    /**
     * Posts a JSON body serialized by AndroidJsonBinder rather than Gson. It builds its own
     * request instead of using creatRequest, so its version header is the literal "1.0" and not
     * the app version name.
     */
    public void enqueuePostJson(String url, ModelJsonDataRequest jsonDataRequest, DefaultJsonResponseListener listener) {
        OkHttpClient callClient = client;
        if (isLongerWaitFor) {
            // The flag is cleared before the client is built, so only this one call gets the
            // 120-second timeouts; the extra client is used for this call and not kept.
            isLongerWaitFor = false;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(120, TimeUnit.SECONDS);
            builder.connectTimeout(120,TimeUnit.SECONDS);
            builder.writeTimeout(120,TimeUnit.SECONDS);
            callClient = builder.build();
        }
        MediaType JSON = MediaType.parse(MEDIA_TYPE);
        String bodyJson = AndroidJsonBinder.buildNonEmptyBinder().toJson(jsonDataRequest);
        RequestBody requestBody = RequestBody.create(JSON, bodyJson);

        // Headers: the stored token, with a fixed default when none is saved, followed by version,
        // os and platform.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", (String) SPUtils.Instance.get("token", "IzE0ODg4OTg1NTQ4OTM="))
                .addHeader("version", "1.0")
                .addHeader("os", "ANDROID")
                .addHeader("platform", "C_CLIENT")
                .post(requestBody)
                .build();
        // The call is enqueued on callClient, which is the shared client unless the long-wait flag
        // was set.
        ModelJsonResultRequest callback = new ModelJsonResultRequest(listener);
        Call call = callClient.newCall(request);
        call.enqueue(callback);
        // The log lines run after enqueue, so they record the request even when the call has
        // already started.
        Logger.d("URL: " + request.url() + " | " + "Method: " + request.method());
        Logger.json(bodyJson);
    }
    /**
     * A POST with a Gson-serialized body; the response reaches the typed listener through
     * CommonOkhttpCallBack.
     */
    public <T> void enqueueRestfulPost(String url, ModelJsonDataRequest jsonDataRequest, CommonOkhttpResponseListener<T> listener) {
        // The instanceof test always holds, so serialization goes through
        // NBSGsonInstrumentation.toJson with a new Gson instance.
        String bodyJson = new Gson() instanceof Gson ? NBSGsonInstrumentation.toJson(new Gson(), jsonDataRequest) : new Gson().toJson(jsonDataRequest);
        Request request = creatRequest(url, bodyJson, METHOD_POST);
        CommonOkhttpCallBack callback = new CommonOkhttpCallBack(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("URL: " + request.url() + " | " + "Method: " + request.method());
        Logger.json(bodyJson);

    }

    /**
     * A GET whose empty body creatRequest ignores; the reply goes to the typed listener through
     * CommonOkhttpCallBack.
     */
    public <T> void enqueueResutfulGet(String url, CommonOkhttpResponseListener<T> listener) {
        Request request = creatRequest(url, "", METHOD_GET);
        CommonOkhttpCallBack callback = new CommonOkhttpCallBack(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("URL: " + request.url() + " | " + "Method: " + request.method());

    }

    /**
     * A DELETE with an optional JSON object body. When jsonDataRequest is null, the body is an
     * empty string, still sent with the JSON content type.
     */
    public <T> void enqueueResutfulDelete(String url, ModelJsonDataRequest jsonDataRequest, CommonOkhttpResponseListener<T> listener) {
        String bodyJson = "";
        if (jsonDataRequest != null) {
            bodyJson = new Gson() instanceof Gson ? NBSGsonInstrumentation.toJson(new Gson(), jsonDataRequest) : new Gson().toJson(jsonDataRequest);
        }
        Request request = creatRequest(url, bodyJson, METHOD_DELETE);
        CommonOkhttpCallBack callback = new CommonOkhttpCallBack(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("URL: " + request.url() + " | " + "Method: " + request.method());
        Logger.json(bodyJson);

    }
    /**
     * Same as the overload above, except that a List serializes to a JSON array: a list holding 1
     * and 2 is sent as [1,2].
     */
    public <T> void enqueueResutfulDelete(String url,List jsonDataRequest, CommonOkhttpResponseListener<T> listener) {
        String bodyJson = "";
        if (jsonDataRequest != null) {
            bodyJson = new Gson() instanceof Gson ? NBSGsonInstrumentation.toJson(new Gson(), jsonDataRequest) : new Gson().toJson(jsonDataRequest);
        }
        Request request = creatRequest(url, bodyJson, METHOD_DELETE);
        CommonOkhttpCallBack callback = new CommonOkhttpCallBack(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("URL: " + request.url() + " | " + "Method: " + request.method());
        Logger.json(bodyJson);

    }
    /**
     * A DELETE that always sends an empty JSON-typed body.
     */
    public <T> void enqueueResutfulDelete(String url, CommonOkhttpResponseListener<T> listener) {
        String bodyJson = "";
        Request request = creatRequest(url, bodyJson, METHOD_DELETE);
        CommonOkhttpCallBack callback = new CommonOkhttpCallBack(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("URL: " + request.url() + " | " + "Method: " + request.method());
        Logger.json(bodyJson);
    }

    /**
     * A PUT with a Gson-serialized body, handled by CommonOkhttpCallBack like the other RESTful
     * variants.
     */
    public <T> void enqueueResutfulPut(String url, ModelJsonDataRequest jsonDataRequest, CommonOkhttpResponseListener<T> listener) {
        String bodyJson = new Gson() instanceof Gson ? NBSGsonInstrumentation.toJson(new Gson(), jsonDataRequest) : new Gson().toJson(jsonDataRequest);
        Request request = creatRequest(url, bodyJson, METHOD_PUT);
        CommonOkhttpCallBack callback = new CommonOkhttpCallBack(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("URL: " + request.url() + " | " + "Method: " + request.method());
        Logger.json(bodyJson);
    }


    /**
     * Builds the request shared by most instance methods. Only GET, POST, PUT and DELETE are
     * recognized; any other method string leaves the result null.
     */
    private Request creatRequest(String url, String bodyJson, String method) {
        MediaType JSON = MediaType.parse(MEDIA_TYPE);
        RequestBody requestBody = RequestBody.create(JSON, bodyJson);
        Request.Builder builder = new Request.Builder()
                .url(url);
        // The token is read from SPUtils on every call, so a token saved after login applies to
        // the next request; a fixed default is used when none is stored.
        String token = (String) SPUtils.Instance.get("token", "IzE0ODg4OTg1NTQ4OTM=");
        builder.addHeader("token", token);
        // Unlike enqueuePostJson, this version header comes from AppManager's version name.
        builder.addHeader("version", AppManager.Instance.getVersionName());
        builder.addHeader("os", "ANDROID");
        builder.addHeader("platform", "C_CLIENT");

        Request request = null;
        // GET carries no body, so bodyJson is ignored. POST, PUT and DELETE attach the JSON body
        // built above, which is zero-length when bodyJson is "".
        if (method.equals(METHOD_GET)) {
            request = builder.build();
        } else if (method.equals(METHOD_POST)) {
            request = builder.post(requestBody).build();
        } else if (method.equals(METHOD_PUT)) {
            if (requestBody != null) {
                request = builder.put(requestBody).build();
            }
        } else if (method.equals(METHOD_DELETE)) {
            if (requestBody != null) {
                request = builder.delete(requestBody).build();
            } else {
                request = builder.delete().build();
            }
        }
        return request;
    }

    /**
     * Differs from enqueueResutfulGet only in wrapping the listener with ModelResponse instead of
     * CommonOkhttpCallBack.
     */
    public <T> void enqueueGetNew(String url, CommonOkhttpResponseListener<T> listener) {
        Request request = creatRequest(url, "", METHOD_GET);
        ModelResponse callback = new ModelResponse(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("URL: " + request.url() + " | " + "Method: " + request.method());
    }

    /**
     * A GET for IHttpListener callers, wrapped in ModelResponseNew. Its log lines carry a MrFu
     * prefix, which sets them apart from the other calls in the log.
     */
    public void enqueueMrFuGet(String url, IHttpListener listener) {
        Request request = creatRequest(url, "", METHOD_GET);
        ModelResponseNew callback = new ModelResponseNew(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("MrFuURL: " + request.url() + " | " + "Method: " + request.method());
    }

    /**
     * The POST counterpart of enqueueMrFuGet; it serializes the body with Gson as
     * enqueueRestfulPost does.
     */
    public void enqueueMrFuPost(String url, ModelJsonDataRequest jsonDataRequest, IHttpListener listener) {
        String bodyJson = new Gson() instanceof Gson ? NBSGsonInstrumentation.toJson(new Gson(), jsonDataRequest) : new Gson().toJson(jsonDataRequest);
        Request request = creatRequest(url, bodyJson, METHOD_POST);
        ModelResponseNew callback = new ModelResponseNew(listener);
        client.newCall(request).enqueue(callback);
        Logger.d("MrFuURL: " + request.url() + " | " + "Method: " + request.method());
        Logger.json(bodyJson);
    }


    /**
     * A Retrofit GET, with the user token passed to the service factory. observeOn moves every
     * callback to the main thread, so the listener can touch views directly.
     */
    public static <T> void retrofitGet(String url, final OkhttpResponseListener<T> listener) {
        CommonGetService httpApi = RetrofitApi.createHttpApi(CommonGetService.class,UserInfoManager.getUserToken());
        Observable<Object> observable = httpApi.commonGet(url);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object resData) {
                        // The reply arrives as a generic object, so it is written back to JSON and
                        // parsed again into the listener's type. For a listener whose success
                        // method takes an Order, cls is Order.class and the listener receives an
                        // Order.
                        AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonDefaultBinder();
                        String json = jsonBinder.toJson(resData);
                        Class<T> cls = (Class<T>) getResponseType(listener);
                        listener.onSuccess(jsonBinder.fromJson(json,cls));
                    }

                    @Override
                    public void onResError(String s) {
                        // A server-side error reaches the listener twice: first the detailed
                        // overload with -1 codes and the message, then the no-argument onFailure,
                        // so code in both overloads runs for one error.
                        listener.onFailure(-1,-1,s);
                        listener.onFailure();
                    }

                    @Override
                    public void onFailed() {
                        // Transport failures call only the no-argument onFailure, with no message.
                        listener.onFailure();
                    }
                });
    }
    /**
     * The same flow as the single-argument retrofitGet, with params handed to commonGet alongside
     * the url.
     */
    public static <T> void retrofitGet(String url, Map params, final OkhttpResponseListener<T> listener) {
        CommonGetService httpApi = RetrofitApi.createHttpApi(CommonGetService.class, UserInfoManager.getUserToken());
        Observable<Object> observable = httpApi.commonGet(url, params);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object resData) {
                        AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonDefaultBinder();
                        String json = jsonBinder.toJson(resData);
                        Class<T> cls = (Class<T>) getResponseType(listener);
                        listener.onSuccess(jsonBinder.fromJson(json, cls));
                    }

                    @Override
                    public void onResError(String s) {
                        listener.onFailure(-1, -1, s);
                        listener.onFailure();
                    }

                    @Override
                    public void onFailed() {
                        listener.onFailure();
                    }
                });
    }
    /**
     * The PUT counterpart; the params map goes to commonPut, and the reply is re-parsed into the
     * listener's type as in retrofitGet.
     */
    public static <T> void retrofitPut(String url, Map params, final OkhttpResponseListener<T> listener) {
        CommonPutService httpApi = RetrofitApi.createHttpApi(CommonPutService.class,UserInfoManager.getUserToken());
        Observable<Object> observable = httpApi.commonPut(url,params);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object resData) {
                        AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonDefaultBinder();
                        String json = jsonBinder.toJson(resData);
                        Class<T> cls = (Class<T>) getResponseType(listener);
                        listener.onSuccess(jsonBinder.fromJson(json,cls));
                    }

                    @Override
                    public void onResError(String s) {
                        listener.onFailure(-1,-1,s);
                        listener.onFailure();
                    }

                    @Override
                    public void onFailed() {
                        listener.onFailure();
                    }
                });
    }
    /**
     * The POST counterpart, with the same re-parsing and failure handling as retrofitGet.
     */
    public static <T> void retrofitPost(String url, Map params, final OkhttpResponseListener<T> listener) {
        CommonPostService httpApi = RetrofitApi.createHttpApi(CommonPostService.class,UserInfoManager.getUserToken());
        Observable<Object> observable = httpApi.commonPost(url,params);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object resData) {
                        AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonDefaultBinder();
                        String json = jsonBinder.toJson(resData);
                        Class<T> cls = (Class<T>) getResponseType(listener);
                        listener.onSuccess(jsonBinder.fromJson(json,cls));
                    }

                    @Override
                    public void onResError(String s) {
                        listener.onFailure(-1,-1,s);
                        listener.onFailure();
                    }

                    @Override
                    public void onFailed() {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Takes a raw listener and passes resData straight to onSuccess without re-parsing, so the
     * listener gets the generic object Retrofit produced.
     */
    public static void retrofitDelete(String url, Map params, final OkhttpResponseListener listener) {
        CommonDeleteService httpApi = RetrofitApi.createHttpApi(CommonDeleteService.class,UserInfoManager.getUserToken());
        Observable<Object> observable = null;
        // A null params map selects the url-only commonDelete.
        if(params != null){
            observable = httpApi.commonDelete(url,params);
        }else{
            observable = httpApi.commonDelete(url);
        }

        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object resData) {
                        listener.onSuccess(resData);
                    }

                    @Override
                    public void onResError(String s) {
                        listener.onFailure(-1,-1,s);
                        listener.onFailure();
                    }

                    @Override
                    public void onFailed() {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Finds the parameter type of the listener's success method by reflection. getMethods lists
     * public methods, inherited ones included. A generic override appears both with its concrete
     * type and with Object, so Object is skipped. The result is null when no match exists, for
     * example when the listener's type argument is Object.
     */
    private static <T> Class<?> getResponseType(OkhttpResponseListener<T> listener){
        Class<?> rez = null;
        if (listener != null) {
            Method[] methods = listener.getClass().getMethods();
            if (methods != null) {
                for (Method method : methods) {
                    // Only methods with the name OkhttpResponseListener.METHOD_SUCCESS are
                    // considered, and the first one with a single non-Object parameter wins.
                    if (method.getName().equals(OkhttpResponseListener.METHOD_SUCCESS)) {
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes != null && parameterTypes.length == 1 && !parameterTypes[0].equals(Object.class))
                            return (Class<T>) parameterTypes[0];
                    }
                }
            }
        }
        return rez;
    }
}

/*
 * OkHttp callback that delivers results either to a CommonOkhttpResponseListener or as a
 * BaseEventBean posted on EventBus, depending on which constructor was used. onFailure and
 * onResponse reduce every outcome to an HTTP code, a Status and an optional reply, and onReply
 * dispatches them. In listener mode the Status code is compared with the shared constants. In
 * event mode a bean is stamped with the request tag and the Status, then posted. On success the
 * body is bound to the success method's parameter type, or to the reply class, or else handed over
 * as the raw string.
 */
package com.garnora.android.client.dataaccess.webservice;

import android.text.TextUtils;

import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.BaseEventBean;
import com.garnora.android.client.model.Status;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ModelResponse implements Callback {

    /**
     * The three shared statuses are recognised by their code strings in replyListener, so a server
     * Status carrying the same code is routed the same way.
     */
    public static final Status STATUS_NETWORK_ERROR;

    public static final Status STATUS_DATA_ERROR;

    public static final Status STATUS_SUCCESS;

    /**
     * One event-mode instance per reply class, held in a concurrent map with no removal.
     */
    private static final Map<Class<?>, ModelResponse> sListeners;

    /**
     * The constructors set only one of mListener or mReplyClass; onReply prefers mListener.
     */
    private CommonOkhttpResponseListener mListener;

    private Class<? extends BaseEventBean> mReplyClass;

    static {
        STATUS_NETWORK_ERROR = new Status();
        STATUS_NETWORK_ERROR.setCode("1280");
        STATUS_NETWORK_ERROR.setMessage("网络错误");

        STATUS_DATA_ERROR = new Status();
        STATUS_DATA_ERROR.setCode("-1");
        STATUS_DATA_ERROR.setMessage("数据错误");

        STATUS_SUCCESS = new Status();
        STATUS_SUCCESS.setCode("1282");
        STATUS_SUCCESS.setMessage("获取数据成功");

        sListeners = new ConcurrentHashMap<>();
    }

    public ModelResponse(CommonOkhttpResponseListener listener) {
        mListener = listener;
    }

    public ModelResponse(Class<? extends BaseEventBean> replyClass) {
        mReplyClass = replyClass;
    }

    /**
     * Returns the cached event-mode callback for the class and creates and stores one on first
     * use; listener-mode callbacks are never cached.
     */
    public static ModelResponse getInstance(Class<? extends BaseEventBean> baseEventClass) {
        ModelResponse listener = sListeners.get(baseEventClass);
        if (listener == null) {
            listener = new ModelResponse(baseEventClass);
            sListeners.put(baseEventClass, listener);
        }

        return listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Cancels the call, then reports the network-error status with no reply object.
        call.cancel();
        onReply(call, STATUS_NETWORK_ERROR.getCode(), STATUS_NETWORK_ERROR, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = "";

        if (response.body() != null)
            result = response.body().string();

        Logger.d("Request URL: " + call.request().url());
        // An empty body is a data error whatever the HTTP code, including 200.
        if (TextUtils.isEmpty(result)) {
            Logger.e("Response body is empty");
            onReply(call, STATUS_DATA_ERROR.getCode(), STATUS_DATA_ERROR, null);
        } else {
            Logger.json(result);
            int code = response.code();
            if (code != 200) {
                // For a non-200 response the HTTP code is passed on as a string, which
                // replyListener turns back into an int for onFailure.
                Status status = AndroidJsonBinder.buildNonNullBinder().fromJson(result, Status.class);
                if (status == null) {
                    Logger.e("Status is null. Response body:\n" + result);
                    onReply(call, STATUS_DATA_ERROR.getCode(), STATUS_DATA_ERROR, null);
                } else {
                    onReply(call, "" + code, status, null);
                }
            } else {//请求成功
                // In listener mode, the type comes from the listener's success method; in event
                // mode that lookup yields null and mReplyClass is used.
                Class<?> targetClass = findModelClass();
                if (targetClass == null) {//no listener
                    targetClass = mReplyClass;
                }

                if (targetClass != null) {
                    Object reply = AndroidJsonBinder.buildNonNullBinder().fromJson(result, targetClass);
                    onReply(call, "" + code, STATUS_SUCCESS, reply);
                } else {
                    // With no target type, the raw JSON string itself becomes the reply.
                    onReply(call, "" + code, STATUS_SUCCESS, result);
                }
            }
        }
    }

    /**
     * When neither a listener nor a reply class is set, the result is dropped.
     */
    protected void onReply(Call call, String httpCode, Status status, Object reply) {
        if (mListener != null) {
            replyListener(httpCode, status, reply);
        } else if (mReplyClass != null) {
            replyEventBus(call, status, (BaseEventBean) reply);
        }
    }

    /**
     * Example: HTTP 404 with a server Status whose code is "7" and message "m" matches neither
     * constant, so the listener gets onFailure(404, "m").
     */
    protected void replyListener(String httpCode, Status status, Object reply) {
        String statusCode = status.getCode();

        if (statusCode.equals(STATUS_NETWORK_ERROR.getCode())) {
            //网络错误
            mListener.onNetworkError();
        } else if (statusCode.equals(STATUS_SUCCESS.getCode())) {
            //服务器接口返回成功 并返回了结果
            mListener.onSuccess(reply);
        } else {
            // 失败或者成功后没解析出结果
            mListener.onFailure(Integer.valueOf(httpCode), status.getMessage());
        }
    }

    protected void replyEventBus(Call call, Status status, BaseEventBean reply) {
        // Failure paths pass a null reply; a fresh bean from the no-arg constructor stands in, so
        // subscribers still receive a bean of the reply class with its status set.
        if (reply == null) {
            try {
                reply = mReplyClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The request tag lets subscribers tell which request this event answers.
        reply.setBeanTag(call.request().tag());

        reply.setBeanStatus(status);   /**根据服务器返回的结果对应不同的状态变更**/

        EventBus.getDefault().post(reply);  /**通过EventBus来对不同结果做处理 会回调到原有页面**/

    }

    /**
     * Scans the listener's public methods, inherited ones included, for the one named
     * METHOD_SUCCESS with exactly one parameter. Parameters typed as Object are skipped, and the
     * result is null when nothing matches.
     */
    protected Class<?> findModelClass() {
        Class<?> clazz = null;
        if (mListener != null) {
            Method[] methods = mListener.getClass().getMethods();
            if (methods != null) {
                for (Method method : methods) {
                    //find success method
                    if (method.getName().equals(CommonOkhttpResponseListener.METHOD_SUCCESS)) {
                        Class<?>[] classes = method.getParameterTypes();
                        if (classes != null && classes.length == 1 && !classes[0].equals(Object.class)) {
                            return classes[0];
                        }
                    }
                }
            }
        }

        return clazz;
    }
}

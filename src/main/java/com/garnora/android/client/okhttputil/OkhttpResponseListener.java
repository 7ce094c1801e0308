/*
 * Base for network request callbacks that subclasses override selectively. Each hook has an empty
 * default except two: network errors show a fixed toast, and server failures show the server's
 * errMsg.
 */
package com.garnora.android.client.okhttputil;

import com.garnora.android.client.widget.CustomToast;

/**
 * 用户返回解析的数据
 */
public abstract class OkhttpResponseListener<T> {
    public static String METHOD_SUCCESS = "onSuccess";

    /**
     * 成功访问网络,成功获取到Model
     *
     * @param model
     */
    public void onSuccess(T model) {
    }

    /**
     * 成功访问网络,成功获取到Model
     *
     * @param model
     */
    public void onSuccess(T model, int maxPage) {
    }

    /**
     * 访问网络异常
     */
    public void onNetworkError() {
        CustomToast.Instance.showDefaultToast("网络异常，请检查网络设置");
    }

    /**
     * 服务器端后台异常
     */
    public void onFailure(int status, int errCode, String errMsg) {
        CustomToast.Instance.showDefaultToast(errMsg);
    }

    /**
     * 访问网络失败
     */
    public void onFailure() {

    }

    /**
     * 访问网络,解析数据为空
     */
    public void onDataNull() {

    }
}

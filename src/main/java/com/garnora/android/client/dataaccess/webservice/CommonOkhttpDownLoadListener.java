/*
 * Receives raw download outcomes: an open 200 response, a transport error, or another status.
 */
package com.garnora.android.client.dataaccess.webservice;

import okhttp3.Response;

public interface CommonOkhttpDownLoadListener {
    //网络成功获取到200
    public void onSuccess(Response response);

    //网络访问异常
    public void onNetworkError();

    //除去200的所有网络状态
    public void onFailure();
}

/*
 * Base async callback for a failed request, with a status code and content, or for a network
 * error.
 */
package com.garnora.android.client.service.listener.service;

public interface HandlerListener
{
    /**
     * 异步请求无数据回调
     */
    void onFailure(int statusCode, String content);

    /**
     * 异步请求网络失败回调
     */
    void onNetworkError();
}

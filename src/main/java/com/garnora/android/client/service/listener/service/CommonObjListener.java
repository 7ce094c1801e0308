package com.garnora.android.client.service.listener.service;

/**
 * 异步获取信息接口
 *
 * @param <T> 获取的信息类型
 */
public interface CommonObjListener<T> extends HandlerListener
{
    /**
     * Called with the single result object once the request succeeds.
     */
    void onSuccess(T t);
}

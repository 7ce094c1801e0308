/*
 * Only onSuccess must be implemented; the network-error hook and both onFailure overloads are
 * empty by default.
 */
package com.garnora.android.client.service.listener.service;

public abstract class SimpleCommonObjListener<T>
{
    public abstract void onSuccess(T t);

    public void onNetworkError()
    {
    }

    public void onFailure(int errorCode, int errorId, String errorDesc)
    {
    }

    public void onFailure()
    {
    }

}

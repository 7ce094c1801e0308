/*
 * Async list callback that returns items plus a total count, or a description when there is no
 * data.
 */
package com.garnora.android.client.service.listener.service;

import java.util.List;

public interface CommonListObjListener<T> extends HandlerListener
{
    void onSuccess(List<T> tList, int total);

    void onSuccessNoData(String errorDesc);
}

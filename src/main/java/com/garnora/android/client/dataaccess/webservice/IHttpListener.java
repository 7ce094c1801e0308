package com.garnora.android.client.dataaccess.webservice;

import okhttp3.Call;

/**
 * HTTP request listener
 */

public interface IHttpListener {

    /**
     * NetworkError
     */
    void onNetworkError();

    /**
     * get SuccessDatas
     */
    void onSuccess(String jsonResultStr, boolean isArray);

    /**
     * get SuccessData is null
     */
    void onSuccessEmpty();

    /**
     * request Failure
     *
     * @param call
     * @param errorDesc
     */
    void onFailure(Call call, String errorDesc);
}

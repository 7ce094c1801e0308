/*
 * Callback contract for JSON replies: success text, network error, or coded failure.
 */
package com.garnora.android.client.dataaccess.webservice;

public interface DefaultJsonResponseListener {
    public void onSuccess(String jsonResultStr);
    public void onNetworkError();
    public void onFailure(int code, int type, String msg);
}

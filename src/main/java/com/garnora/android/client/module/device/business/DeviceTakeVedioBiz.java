/*
 * Posts a record-video command for the stored IMEI, with type and time taken from params[0] and
 * params[1]. The caller's listener goes through unchanged.
 */
package com.garnora.android.client.module.device.business;

import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.garnora.sdk.retrofit.RetrofitApi;

import java.util.HashMap;

public class DeviceTakeVedioBiz implements IDiviceBiz {

    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        // Runs before the request is built on every call, which the take-photo request does not
        // do.
        RetrofitApi.initLongRetrofit();
        String ulr = IWebService.BASE_URL + "api/device/record/video";
        HashMap<String, String> map = new HashMap<>();
        map.put("imei", UserInfoManager.getImei());
        map.put("type",params[0]);
        // Both parameters are required; fewer than two throws ArrayIndexOutOfBoundsException.
        map.put("time",params[1]);
        OKHttpUtil.retrofitPost(ulr, map, listener);
    }
}

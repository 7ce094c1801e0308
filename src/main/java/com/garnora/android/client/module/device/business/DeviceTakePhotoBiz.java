/*
 * Posts a take-photo command for the stored IMEI, with params[0] as the type. The caller's
 * listener goes through unchanged, so the caller chooses the response type.
 */
package com.garnora.android.client.module.device.business;

import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;

import java.util.HashMap;

public class DeviceTakePhotoBiz implements  IDiviceBiz {

    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        String ulr = IWebService.BASE_URL + "api/device/take/photo";
        HashMap<String, String> map = new HashMap<>();
        map.put("imei", UserInfoManager.getImei());
        // At least one parameter is required; with none, params[0] throws
        // ArrayIndexOutOfBoundsException.
        map.put("type",params[0]);
        OKHttpUtil.retrofitPost(ulr, map, listener);
    }
}

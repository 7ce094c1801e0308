/*
 * Fetches the latest position for the stored IMEI and forwards the LastPositionResponse or the
 * failure to the caller. This is the same record type that DeviceTraceAdapter shows in a marker's
 * info window.
 */
package com.garnora.android.client.module.device.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.device.entity.LastPositionResponse;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;

public class LastPositionBiz extends BaseBiz implements IDiviceBiz {
    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        // params is not read.
        getLastPosition(listener);
    }

    private void getLastPosition(final OkhttpResponseListener listener) {
        // The IMEI comes from UserInfoManager at call time and is appended without encoding, after
        // a bare "get" key.
        String url = IWebService.BASE_URL + "api/device/last/position?get&imei=" + UserInfoManager.getImei();
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<LastPositionResponse>() {
            @Override
            public void onSuccess(LastPositionResponse model) {
                listener.onSuccess(model);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }
        });

    }
}

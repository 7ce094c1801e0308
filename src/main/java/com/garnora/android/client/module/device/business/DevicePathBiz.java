/*
 * Fetches the stored IMEI's track for one day. doRequest expects three parameters, sent as year,
 * month and day. It puts them with the IMEI into a GET URL and forwards either the
 * DeviceTraceResponse or the failure to the caller.
 */
package com.garnora.android.client.module.device.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.device.entity.DeviceTraceResponse;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;

public class DevicePathBiz extends BaseBiz implements IDiviceBiz {

    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        // Needs at least three parameters; fewer throws ArrayIndexOutOfBoundsException. Whatever
        // its name, the first parameter goes out as year.
        getTrace(listener, params[0], params[1], params[2]);
    }

    private void getTrace(final OkhttpResponseListener listener, String queryDate, String queryMonth, String queryDay) {
        // The values are appended without URL encoding, so they must already be safe in a query
        // string. The query also starts with a bare "get" key before imei.
        String url = IWebService.BASE_URL + "api/device/query/track?get&imei=" + UserInfoManager.getImei()
                + "&year=" + queryDate + "&month=" + queryMonth + "&day=" + queryDay;
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<DeviceTraceResponse>() {
            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(DeviceTraceResponse model) {
                listener.onSuccess(model);
            }
        });
    }
}

/*
 * Fetches banner commodities with a GET to a fixed endpoint that does not depend on the user or
 * the IMEI. It forwards either the CommodityBean or the failure to the caller, and doRequest
 * ignores its params.
 */
package com.garnora.android.client.module.device.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;

public class DiviceBannerBiz extends BaseBiz implements IDiviceBiz {
    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        getDeviceBanner(listener);
    }

    private void getDeviceBanner(final OkhttpResponseListener listener) {
        String url = IWebService.BASE_URL + "api/app/commodities/huhang/banner";
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<CommodityBean>() {
            @Override
            public void onSuccess(CommodityBean model) {
                // The model goes to the caller unchanged; nothing is stored here.
                listener.onSuccess(model);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                // The base listener's onFailure runs first, then the caller's.
                listener.onFailure();
            }
        });
    }
}

/*
 * Loads the video list for the stored IMEI, the same way the photo list is loaded. doRequest sends
 * a GET and hands the body to the caller's listener as is. getVideoList reads the body as a List,
 * rebinds it into DevicePhotoItem objects and reports to a refresh-list presenter. The video
 * entries share the photo entity type.
 */
package com.garnora.android.client.module.device.business;

import com.garnora.android.client.base.RefreshRecyclerViewPresenter;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.module.device.entity.DevicePhotoItem;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class DeviceVedioListBiz implements IDiviceBiz {
    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        String url = IWebService.BASE_URL + "api/device/video/list?imei=" + UserInfoManager.getImei();
        // The listener is passed through as is, so the response type depends on the caller.
        OKHttpUtil.retrofitGet(url, listener);
    }

    public void getVideoList(RefreshRecyclerViewPresenter.OnLoadDataListener loadDataListener) {
        doRequest(new OkhttpResponseListener<List>() {
            @Override
            public void onFailure() {
                super.onFailure();
                // Failed requests and empty lists both end in onLoadFailer, so the presenter sees
                // one failure signal for both.
                loadDataListener.onLoadFailer();
            }

            @Override
            public void onSuccess(List model) {
                // Serialising and parsing again turns the generic list into typed DevicePhotoItem
                // objects. The TypeReference subclass keeps the element type at runtime.
                List<DevicePhotoItem> items = AndroidJsonBinder.buildNonDefaultBinder().fromJson(AndroidJsonBinder.buildNonDefaultBinder().toJson(model), new TypeReference<List<DevicePhotoItem>>() {
                });
                if (items != null && items.size() > 0) {
                    // The second argument is always 1, since the whole list comes in a single
                    // response.
                    loadDataListener.onLoadSucess(items, 1);
                } else {
                    loadDataListener.onLoadFailer();
                }

            }
        });
    }
}

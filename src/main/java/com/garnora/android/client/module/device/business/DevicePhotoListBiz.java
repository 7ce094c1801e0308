/*
 * Loads the photo list for the stored IMEI. doRequest on its own sends a GET and gives the
 * listener whatever body type the caller chose. getPhotoList calls it with a List listener,
 * converts the untyped list into DevicePhotoItem objects, and reports the result to a refresh-list
 * presenter. An empty or null result is reported as a load failure, the same as a network failure.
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

public class DevicePhotoListBiz implements IDiviceBiz {

    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        String url = IWebService.BASE_URL + "api/device/photo/list?imei=" + UserInfoManager.getImei();
        // The caller's listener is passed straight through, so its type parameter decides how the
        // body is read.
        OKHttpUtil.retrofitGet(url, listener);
    }

    public void getPhotoList(RefreshRecyclerViewPresenter.OnLoadDataListener loadDataListener) {
        // The response array is taken as a List and bound here into DevicePhotoItem entries.
        doRequest(new OkhttpResponseListener<List>() {
            @Override
            public void onFailure() {
                super.onFailure();
                // Network failure and an empty list both end here, so the presenter cannot tell
                // them apart.
                loadDataListener.onLoadFailer();
            }

            @Override
            public void onSuccess(List model) {
                // The list is written back to JSON and read again with a Jackson TypeReference.
                // The anonymous subclass keeps the List<DevicePhotoItem> type at runtime, and a
                // separate binder is built for each direction.
                List<DevicePhotoItem> items = AndroidJsonBinder.buildNonDefaultBinder().fromJson(AndroidJsonBinder.buildNonDefaultBinder().toJson(model), new TypeReference<List<DevicePhotoItem>>() {
                });
                if (items != null && items.size() > 0) {
                    // The second argument is 1 on every success, because the whole list arrives in
                    // one response.
                    loadDataListener.onLoadSucess(items, 1);
                } else {
                    loadDataListener.onLoadFailer();
                }

            }
        });
    }
}

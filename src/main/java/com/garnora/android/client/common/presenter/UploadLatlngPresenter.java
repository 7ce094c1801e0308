/*
 * Posts the device's latitude, longitude and stored push registration id to a stores-activities
 * endpoint and reports the outcome to an IUploadView. Each upload replaces the held subscription,
 * and detachView cancels only the most recent one.
 */
package com.garnora.android.client.common.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.common.IUploadView;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.CommonService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.sdk.utils.SpManager;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UploadLatlngPresenter extends BasePresenter {

    private IUploadView categoryView;
    private Subscription subscription;

    public UploadLatlngPresenter(IUploadView homeView) {
        this.categoryView=homeView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        SubscribeUtils.unSubscribe(subscription);
    }

    //上传坐标
    public void uploadLatLng(double latitude, double longitide){
        Map<String, String> params = new HashMap<>();
        // Sends an empty audience when no registration id has been stored.
        params.put("audience", SpManager.loadStringValue("jpush_registed_id",""));
        // String.valueOf gives the plain double form, for example 31.2304 becomes "31.2304".
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude",String.valueOf(longitide));
        // BASE_URL is read at call time, so it follows saveCurrentUrl, and it must end with "/"
        // for this path to join correctly.
        String url=IWebService.BASE_URL+"api/app/commodities/stores/activities";
        Observable<String> observable=createHttpApi(CommonService.class).uploadLatLng(url,params);
        // The callbacks run on the main thread so the view can be updated directly. A business
        // error passes the server message to error(), while a transport failure calls
        // uploadFailure().
        subscription=observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<String>() {
            @Override
            public void onSuccess(String result) {
                categoryView.uploadSucc();
            }

            @Override
            public void onResError(String message) {
                categoryView.error(message);
            }
            @Override
            public void onFailed() {
                categoryView.uploadFailure();
            }
        });
    }
}

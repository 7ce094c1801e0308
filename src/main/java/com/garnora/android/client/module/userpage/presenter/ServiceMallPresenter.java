/*
 * Drives the store screen: a paged, filterable store list and the verification of a voucher code
 * at a store, both reported to ServiceMallView. The list request adds each filter only when it is
 * non-empty and always adds the saved latitude and longitude. Its isRefresh flag controls whether
 * loading is shown and hidden, and it is passed on with the result. Verification puts storeId and
 * id both in the query string and in a MallQrRequest body. Each request keeps its own
 * Subscription, and detachView cancels both.
 */
package com.garnora.android.client.module.userpage.presenter;

import android.text.TextUtils;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.StoreListResponse;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.userpage.PackageService;
import com.garnora.android.client.module.userpage.entity.MallQrRequest;
import com.garnora.android.client.module.userpage.entity.VerficateQrResponse;
import com.garnora.android.client.module.userpage.view.ServiceMallView;
import com.garnora.sdk.utils.SpManager;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ServiceMallPresenter extends  BasePresenter{
    private ServiceMallView serviceMallView;
    private Subscription mallSubscription;
    private Subscription verficateQrSubscription;

    public ServiceMallPresenter(ServiceMallView serviceMallView) {
        this.serviceMallView = serviceMallView;
    }

    /**
     * 获取门店列表
     * @param isRefresh 为true时显示并关闭加载
     */
    public void getServiceMallList(int page, String city, String district,String distance,String ids, boolean isRefresh) {
        String url = IWebService.BASE_URL + "api/stores";
        Map<String,String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Each filter key is left out when null or empty; example: page 1, city "A", district "",
        // distance "2000", ids null sends page=1, city=A and distance=2000 plus the two
        // coordinates.
        if(!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if(!TextUtils.isEmpty(district)) {
            params.put("district", district);
        }
        if(!TextUtils.isEmpty(distance)) {
            params.put("distance", distance);
        }
        if(!TextUtils.isEmpty(ids)) {
            params.put("ids", ids);
        }
        // Coordinates are read from SpManager under "location_lat" and "location_lng" on every
        // call and fall back to "" when never saved, so both keys are always present.
        params.put("latitude", SpManager.loadStringValue("location_lat",""));
        params.put("longitude",SpManager.loadStringValue("location_lng",""));
        Observable<StoreListResponse> observable= createHttpApi(PackageService.class).loadStore(url,params);
        // Paging calls with isRefresh false show no indicator, which matches the conditional hides
        // in onSuccess and onFailed.
        if(isRefresh) {
            serviceMallView.showLoading();
        }
        mallSubscription = observable.observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CommonResponseObserver<StoreListResponse>() {
                    @Override
                    public void onSuccess(StoreListResponse result) {
                        if (isRefresh) {
                            serviceMallView.hideLoading();
                        }
                        // Only a non-empty rows list reaches the view, and dismissEmptyData runs
                        // before loadStoreSuccess; a null result, null rows or zero rows produce
                        // no view callback.
                        if(result != null && result.rows != null && result.rows.size() > 0) {
                            serviceMallView.dismissEmptyData();
                            serviceMallView.loadStoreSuccess(result,isRefresh);
                        }
                    }

                    @Override
                    public void onResError(String error) {
                        // Hides loading even on non-refresh calls, where none was shown.
                        serviceMallView.hideLoading();
                        serviceMallView.error(error);
                    }

                    @Override
                    public void onFailed() {
                        if (isRefresh) {
                            serviceMallView.hideLoading();
                        }
                        serviceMallView.loadStoreFailure();
                    }
                });
    }

    //核销券码
    public void verficateQrCode(String storeId,String id) {
        String url = IWebService.BASE_URL + "api/users/verifications";
        MallQrRequest mallQrRequest = new MallQrRequest();
        mallQrRequest.storeId = storeId;
        mallQrRequest.id = id;
        // Builds the query from whichever ids are present; example: storeId "12" and id "5" give
        // "storeId=12&id=5", storeId "" and id "5" give "id=5", and with both empty the string
        // stays empty and the URL ends in "?".
        StringBuilder stringBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(storeId)) {
            stringBuilder.append("storeId=").append(storeId);
        }
        if(!TextUtils.isEmpty(id)) {
            // The ampersand is added only when storeId was already written, so the query never
            // starts with "&".
            if(stringBuilder.length()>0){
                stringBuilder.append("&").append("id=").append(id);
            } else {
                stringBuilder.append("id=").append(id);
            }
        }
        url = url + "?" + stringBuilder.toString();
        // The same two values also travel in the MallQrRequest body.
        Observable<VerficateQrResponse> observable = createHttpApi(PackageService.class).verficateQrCode(url,mallQrRequest);
        serviceMallView.showLoading();
        verficateQrSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<VerficateQrResponse>() {
                    @Override
                    public void onSuccess(VerficateQrResponse result) {
                        serviceMallView.hideLoading();
                        // A null result hides loading without calling either verficateSuccess or
                        // verficateFailure.
                        if(result!=null) {
                            serviceMallView.verficateSuccess();
                        }
                    }

                    @Override
                    public void onResError(String error) {
                        serviceMallView.hideLoading();
                        serviceMallView.error(error);
                    }

                    @Override
                    public void onFailed() {
                        serviceMallView.hideLoading();
                        serviceMallView.verficateFailure();
                    }
                });
    }
    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (serviceMallView != null) {
            serviceMallView = null;
        }
        SubscribeUtils.unSubscribe(mallSubscription);
        // With separate subscriptions, a verification and a list load can run at the same time
        // without one replacing the other, and both are cancelled here.
        SubscribeUtils.unSubscribe(verficateQrSubscription);
    }
}

/*
 * Fetches the service types of one package and reports loading, results or failure to a
 * ServiceTypeView. The view comes in through the constructor, because attachView is empty.
 * getServiceTypeList sends the request and handles the callbacks on the main thread. detachView
 * nulls the view and cancels the stored subscription.
 */
package com.garnora.android.client.module.userpage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.userpage.PackageService;
import com.garnora.android.client.module.userpage.entity.ServiceTypeBean;
import com.garnora.android.client.module.userpage.view.ServiceTypeView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ServiceTypePresenter extends BasePresenter {
    private ServiceTypeView serviceView;
    /**
     * Set on each getServiceTypeList call; detachView cancels whatever is stored here.
     */
    private Subscription subscription;

    public ServiceTypePresenter(ServiceTypeView mService) {
        this.serviceView = mService;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (serviceView != null) {
            serviceView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
    }


    public void getServiceTypeList(String packageId) {
        serviceView.showLoading();
        String url = IWebService.BASE_URL + "api/commodities/packages/types";
        // The package id is sent as the only query entry, keyed "packageId"; a null id is still
        // put into the map.
        Map<String, String> map = new HashMap<>();
        map.put("packageId", packageId);
        Observable<List<ServiceTypeBean>> observable = createHttpApi(PackageService.class).loadServiceTypeList(url, map);
        // The new subscription replaces the stored one without cancelling it first, so detachView
        // can reach only the most recent request.
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<List<ServiceTypeBean>>() {

            @Override
            public void onSuccess(List<ServiceTypeBean> responses) {
                serviceView.hideLoading();
                // A null list is treated as failure; an empty list goes to
                // getServiceTypeListSuccess with no separate empty-state call.
                if (responses != null) {
                    serviceView.getServiceTypeListSuccess(responses);
                } else {
                    serviceView.getServiceTypeListFailure();
                }
            }

            @Override
            public void onResError(String codeString) {
                serviceView.error(codeString);
            }

            @Override
            public void onFailed() {
                // Loading is hidden before the failure callback runs.
                serviceView.hideLoading();
                serviceView.getServiceTypeListFailure();
            }
        });
    }


}

/*
 * Loads the service records that match a status, package id and service id, and reports loading,
 * empty state, results or failure to a ServiceView. The view comes in through the constructor,
 * because attachView does nothing. getServiceList builds the request, subscribes on the main
 * thread and sends each outcome to the view. detachView drops the view and cancels the stored
 * subscription.
 */
package com.garnora.android.client.module.userpage.presenter;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.userpage.PackageService;
import com.garnora.android.client.module.userpage.entity.ServiceRequest;
import com.garnora.android.client.module.userpage.entity.ServiceResponse;
import com.garnora.android.client.module.userpage.view.ServiceView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ServicePresenter extends BasePresenter {
    private ServiceView serviceView;
    /**
     * Holds the latest request so that detachView can cancel it.
     */
    private Subscription subscription;

    public ServicePresenter(ServiceView mService) {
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


    /**
     * Each call cancels the previous request before starting a new one, so detachView only needs to
     * cancel the most recent request.
     */
    public void getServiceList(String status,String packageId,String serviceId) {
        serviceView.showLoading();
        String url = IWebService.BASE_URL + "api/commodities/packages/conditions";
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.packageId=packageId;
        serviceRequest.status=status;
        serviceRequest.serviceId=serviceId;
        // The three arguments are copied into a ServiceRequest, and createParam turns it into the
        // parameters for getPackages.
        Observable<List<ServiceResponse>> observable = createHttpApi(PackageService.class).getPackages(url,createParam(serviceRequest));
        SubscribeUtils.unSubscribe(subscription);
        // observeOn moves the callbacks onto the Android main thread, where view updates must run.
        subscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<List<ServiceResponse>>() {

            @Override
            public void onSuccess(List<ServiceResponse> responses) {
                serviceView.hideLoading();
                // A null list counts as a failure. An empty list first triggers emptyData and is
                // then still passed to getServiceListSuccess.
                if (responses != null) {
                    if (responses.size() == 0) {
                        serviceView.emptyData();
                    } else {
                        serviceView.dismissEmptyData();
                    }
                    serviceView.getServiceListSuccess(responses);
                } else {
                    serviceView.getServiceListFailure();
                }
            }

            @Override
            public void onResError(String codeString) {
                serviceView.error(codeString);
            }

            @Override
            public void onFailed() {
                // Hides the loading state before reporting failure, so the view never shows both
                // at once.
                serviceView.hideLoading();
                serviceView.getServiceListFailure();
            }
        });
    }


}

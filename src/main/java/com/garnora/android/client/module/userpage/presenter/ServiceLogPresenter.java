/*
 * Loads the usage log of a package's services for ServiceLogView. Each of the three filters is
 * sent only when non-empty. On success the view is first told whether the list is empty and then
 * receives the list itself. A null result or a network failure goes to getServiceLogFailure.
 */
package com.garnora.android.client.module.userpage.presenter;

import android.text.TextUtils;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.userpage.PackageService;
import com.garnora.android.client.module.userpage.entity.PackageLogBean;
import com.garnora.android.client.module.userpage.view.ServiceLogView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ServiceLogPresenter extends BasePresenter {
	private ServiceLogView serviceView;
	private Subscription subscription;

	public ServiceLogPresenter(ServiceLogView mService) {
		this.serviceView = mService;
	}
	public void getServiceLog(String usedFlag,String packageId, String serviceId) {
		serviceView.showLoading();
		String url = IWebService.BASE_URL+"api/commodities/packages/details";
		Map<String,String> params = new HashMap<>();
		// TextUtils.isEmpty is true for both null and "", so either one leaves the key out;
		// example: usedFlag "1", packageId "", serviceId "7" sends only usedFlag=1 and
		// serviceId=7.
		if (!TextUtils.isEmpty(usedFlag)) {
			params.put("usedFlag", usedFlag);
		}
		if (!TextUtils.isEmpty(serviceId)) {
			params.put("serviceId", serviceId);
		}
		if (!TextUtils.isEmpty(packageId)) {
			params.put("packageId", packageId);
		}
		Observable<List<PackageLogBean>> observable = this.createHttpApi(PackageService.class).loadServiceLogList(url, params);
		subscription = observable.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CommonResponseObserver<List<PackageLogBean>>() {
					@Override
					public void onSuccess(List<PackageLogBean> result) {
						serviceView.hideLoading();
						if (result!=null) {
							// An empty list calls emptyData and then still reaches
							// getServiceLogSuccess, so the view must accept a zero-length list
							// there.
							if (result.size() == 0) {
								serviceView.emptyData();
							}else{
								serviceView.dismissEmptyData();
							}
							serviceView.getServiceLogSuccess(result);
						} else {
							// A null result counts as failure and skips both emptyData and
							// dismissEmptyData.
							serviceView.getServiceLogFailure();
						}
					}

					@Override
					public void onResError(String error) {
						// Only the message is passed on; hideLoading is not called on this path.
						serviceView.error(error);
					}

					@Override
					public void onFailed() {
						serviceView.hideLoading();
						serviceView.getServiceLogFailure();
					}
				});
	}

	@Override
	public void attachView() {

	}

	@Override
	public void detachView() {
		if (serviceView != null) {
			serviceView = null;
		}
		// Cancels the pending request so no callback reaches the released view.
		SubscribeUtils.unSubscribe(subscription);
	}
}

/*
 * Fetches the list of packages from the packages/users endpoint and reports it to PackageView. The
 * request parameters come from the base class's createParam applied to a new BaseRequest, and the
 * response is delivered on the main thread. A non-null list hides loading and goes to
 * getPackageSuccess. A null list or a network failure goes to getPackageFailure, and a server
 * error message goes to error.
 */
package com.garnora.android.client.module.userpage.presenter;

import com.garnora.android.client.chbase.model.BaseRequest;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.userpage.PackageService;
import com.garnora.android.client.module.userpage.entity.PackageResponse;
import com.garnora.android.client.module.userpage.view.PackageView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PackagePresenter extends BasePresenter {
	private PackageView mPackageView;
	private Subscription subscription;

	public PackagePresenter(PackageView mPackageView) {
		this.mPackageView = mPackageView;

	}

	/**
	 * Can be called again to reload; each call replaces subscription, so detachView cancels only
	 * the latest request.
	 */
	public void getPackageList() {
		String httpUrl = IWebService.BASE_URL+"api/commodities/packages/users";
		mPackageView .showLoading();
		Observable<List<PackageResponse>> observable = this.createHttpApi(PackageService.class).getPackageList(httpUrl,createParam(new BaseRequest()));
		subscription = observable.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CommonResponseObserver<List<PackageResponse>>() {
					@Override
					public void onSuccess(List<PackageResponse> result) {
						// An empty list still counts as success; only null is treated as failure,
						// and that branch does not call hideLoading.
						if (result!=null) {
							mPackageView.hideLoading();
							mPackageView.getPackageSuccess(result);
						} else {
							mPackageView.getPackageFailure();
						}
					}

					@Override
					public void onResError(String error) {
						mPackageView.error(error);
					}

					@Override
					public void onFailed() {
						mPackageView.hideLoading();
						mPackageView.getPackageFailure();
					}
				});
	}
	


	@Override
	public void attachView() {

	}

	@Override
	public void detachView() {
		if (mPackageView != null) {
			mPackageView = null;
		}
		// Unsubscribing keeps the callbacks above from running after the view reference is
		// cleared.
		SubscribeUtils.unSubscribe(subscription);
	}
}

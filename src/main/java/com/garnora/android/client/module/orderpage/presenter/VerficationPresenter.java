/*
 * Handles order QR verification: one call submits a code together with a store id, and another
 * fetches a QR code for an order item. Each method builds its request, shows loading, and
 * subscribes on the main thread. Each keeps its own Subscription field, so one request does not
 * replace the other's reference; detachView clears the view and cancels both. Outcomes go to the
 * VerficationView success or failure methods, and server-reported errors reach error as a message.
 */
package com.garnora.android.client.module.orderpage.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.orderpage.entity.QrCodeBean;
import com.garnora.android.client.module.orderpage.view.VerficationView;
import com.garnora.android.client.module.userpage.PackageService;
import com.garnora.android.client.module.userpage.entity.MallQrRequest;
import com.garnora.android.client.module.userpage.entity.VerficateQrResponse;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VerficationPresenter extends BasePresenter {
    private VerficationView verficationView;
    /**
     * Latest verification request, cancelled in detachView.
     */
    private Subscription verficateQrSubscription;
    /**
     * Latest QR fetch request, cancelled in detachView.
     */
    private Subscription qrSubscription;




    public VerficationPresenter(VerficationView verficationView) {
        this.verficationView = verficationView;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

        if (verficationView != null) {
            verficationView = null;
        }
        SubscribeUtils.unSubscribe(verficateQrSubscription);
        SubscribeUtils.unSubscribe(qrSubscription);
    }

    /**核销二维码
     */
    public void verficateQrCode(String storeId, String id) {

        // The store id and code are sent twice: as query parameters on this URL and in the
        // MallQrRequest body.
        String baseUrl = IWebService.BASE_URL + "api/users/verifications";
        MallQrRequest mallQrRequest = new MallQrRequest();
        mallQrRequest.storeId = storeId;
        mallQrRequest.qrCode = id;
        // The query string holds only non-empty values, and "&" is added only when a first pair
        // already exists. For example, storeId "s 1" and id "q" give "userId=s%201&qrCode=q".
        StringBuilder stringBuilder = new StringBuilder();
        // storeId is sent under the query name userId.
        if (!TextUtils.isEmpty(storeId)) {
            stringBuilder.append("userId=").append(Uri.encode(storeId));
        }
        if (!TextUtils.isEmpty(id)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&").append("qrCode=").append(Uri.encode(id));
            } else {
                stringBuilder.append("qrCode=").append(Uri.encode(id));
            }
        }

        // When both values are empty the URL ends in a bare "?".
        baseUrl = baseUrl + "?" + stringBuilder.toString();
        Observable<VerficateQrResponse> observable = createHttpApi(PackageService.class)
                .verficateQrCode(baseUrl, mallQrRequest);
        verficationView.showLoading();
        verficateQrSubscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<VerficateQrResponse>() {
                    @Override
                    public void onSuccess(VerficateQrResponse entity) {
                        verficationView.hideLoading();
                        // A null body hides loading but makes no success call.
                        if (entity != null) {
                            verficationView.verficateSuccess();
                        }
                    }

                    @Override
                    public void onResError(String errorMessage) {
                        verficationView.error(errorMessage);
                    }

                    @Override
                    public void onFailed() {
                        verficationView.hideLoading();
                        verficationView.verficateFailure();
                    }
                });
    }

    /**
     * 获取核销二维码，只传递非空的参数
     */
    public void getQrCode(String id, String orderDetailId, String packageId, String commodityBomId, String orderId) {


        String baseUrl = IWebService.BASE_URL + "api/users/verifications/qrCode";
        // Map keys match the argument names. For example, getQrCode("7", null, "", null, "9")
        // sends {id=7, orderId=9}, and all-empty arguments send an empty map.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        if (!TextUtils.isEmpty(orderDetailId)) {
            params.put("orderDetailId", orderDetailId);
        }
        if (!TextUtils.isEmpty(packageId)) {
            params.put("packageId", packageId);
        }
        if (!TextUtils.isEmpty(commodityBomId)) {
            params.put("commodityBomId", commodityBomId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            params.put("orderId", orderId);
        }
        // The URL and parameter map go to PackageService.getQrCode, which yields the QrCodeBean.
        Observable<QrCodeBean> observable = createHttpApi(PackageService.class)
                .getQrCode(baseUrl, params);
        verficationView.showLoading();
        qrSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<QrCodeBean>() {
                    @Override
                    public void onSuccess(QrCodeBean entity) {

                        verficationView.hideLoading();
                        // A null bean hides loading but delivers nothing.
                        if (entity != null) {
                            verficationView.getQrSuccess(entity);
                        }
                    }

                    @Override
                    public void onResError(String errorMessage) {
                        verficationView.error(errorMessage);
                    }

                    @Override
                    public void onFailed() {
                        verficationView.hideLoading();
                        verficationView.getQrFailure();
                    }
                });
    }

}

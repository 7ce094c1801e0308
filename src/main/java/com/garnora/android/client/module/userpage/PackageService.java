/*
 * Retrofit calls for packages, QR codes, service types and logs, stores, and QR verification. Each
 * method receives its whole endpoint through @Url, so the caller builds the address. Each returns
 * an RxJava Observable that issues the request when subscribed. The GET calls pass filters as
 * query parameters, and list endpoints decode straight into a List of the entity type.
 */
package com.garnora.android.client.module.userpage;

import com.garnora.android.client.model.StoreListResponse;
import com.garnora.android.client.module.orderpage.entity.QrCodeBean;
import com.garnora.android.client.module.userpage.entity.MallQrRequest;
import com.garnora.android.client.module.userpage.entity.PackageLogBean;
import com.garnora.android.client.module.userpage.entity.PackageResponse;
import com.garnora.android.client.module.userpage.entity.ServiceResponse;
import com.garnora.android.client.module.userpage.entity.ServiceTypeBean;
import com.garnora.android.client.module.userpage.entity.VerficateQrResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface PackageService {

    @GET
    Observable<List<PackageResponse>> getPackageList(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<QrCodeBean> getQrCode(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<ServiceResponse>> getPackages(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<List<ServiceTypeBean>> loadServiceTypeList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<List<PackageLogBean>> loadServiceLogList(@Url String url, @QueryMap Map<String, String> map);

    @GET
    Observable<StoreListResponse> loadStore(@Url String url, @QueryMap Map<String, String> map);

    /**
     * The only write here is a PUT whose MallQrRequest becomes the request body through the
     * configured converter, unlike the query maps of the GETs.
     */
    @PUT
    Observable<VerficateQrResponse> verficateQrCode(@Url String url, @Body MallQrRequest mallQrRequest);
}

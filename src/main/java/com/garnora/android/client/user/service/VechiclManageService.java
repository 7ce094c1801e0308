/*
 * Declares the Retrofit calls that VechiclManagerBiz uses. Each method takes its complete URL
 * through @Url rather than a relative path. Add and edit send a string map as the request body,
 * set-default sends none, and delete returns an untyped Map. All results arrive as RxJava
 * Observables.
 */
package com.garnora.android.client.user.service;

import com.garnora.android.client.user.entity.VehicleBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import rx.Observable;

public interface VechiclManageService {


    /**
     * 车辆列表
     *
     * @param url
     * @return
     */
    @GET
    Observable<List<VehicleBean>> getVechilList(@Url String url);


    /**
     * 添加车辆
     *
     * @param url
     * @return
     */

    @POST
    Observable<VehicleBean> addVechil(@Url String url, @Body Map<String, String> map);

    /**
     * 删除车辆
     *
     * @param url
     * @return
     */
    @DELETE
    Observable<Map> deleteVechil(@Url String url);


    /**
     * 编辑车辆
     */
    @PUT
    Observable<VehicleBean> editVechil(@Url String url, @Body Map<String, String> map);

    /**
     * 设置默认车辆
     */
    @PUT
    Observable<VehicleBean> changeDefault(@Url String url);
}

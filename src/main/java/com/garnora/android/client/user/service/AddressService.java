package com.garnora.android.client.user.service;

import com.garnora.android.client.user.entity.AddressBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import rx.Observable;

public interface AddressService {

    /**
     * 地址列表
     *
     * @param url
     * @return
     */
    @GET
    Observable<List<AddressBean>> getAddressList(@Url String url);


    /**
     * 添加地址
     *
     * @param url
     * @return
     */
    @POST
    Observable<AddressBean> addAddress(@Url String url, @Body Map<String, String> map);

    /**
     * 获取默认地址
     *
     * @param url
     * @return
     */
    @GET
    Observable<AddressBean> getDefaultAddress(@Url String url);

    /**
     * 删除地址
     *
     * @param url
     * @return
     */
    @DELETE
    Observable<Map> deleteAddress(@Url String url);

    /**
     * 编辑地址
     *
     * @param url
     * @return
     */
    @PUT
    Observable<AddressBean> editAddress(@Url String url, @Body Map<String, String> map);

    /**
     * 设置默认地址
     *
     * @param url
     * @return
     */
    @PUT
    Observable<AddressBean> setDefaultAddress(@Url String url);
}

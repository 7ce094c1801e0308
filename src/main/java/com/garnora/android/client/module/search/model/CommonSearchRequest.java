/*
 * Request body for the nearby search: the keyword plus the user's stored latitude and longitude,
 * all kept as strings.
 */
package com.garnora.android.client.module.search.model;

import com.garnora.android.client.chbase.model.BaseRequest;

/**
 * @description: 首页附近搜索请求实体
 */

public class CommonSearchRequest extends BaseRequest {

    public String latitude;
    public String longitude;
    public String value;

}

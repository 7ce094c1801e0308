/*
 * Request holding token, openid and fun strings, on top of whatever BaseRequest adds.
 */
package com.garnora.android.client.module.search.model;

import com.garnora.android.client.chbase.model.BaseRequest;

/**
 * @description: 搜索请求实体
 */

public class SearchRequest extends BaseRequest {

    public String token;
    public String openid;
    public String fun;

}

/*
 * Plain public string fields carrying a token, its expiry date and timestamp.
 */
package com.garnora.android.client.model;

/**
 * 后台获取token的返回数据
 */
public class TokenBean implements ModelJsonDataRequest {
    public String token;
    public String expiredDate;
    public String timestamp;
}

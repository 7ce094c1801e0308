/*
 * Serializable profile from the WeChat callback endpoint: identity, display, token, location and
 * scope fields, all held as strings, including expiresIn.
 */
package com.garnora.android.client.wxapi;

import java.io.Serializable;

public class WXResponse implements Serializable {
    public String openId;
    public String nickName;
    public String headImgUrl;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String accessToken;
    public String refreshToken;
    public String expiresIn;
    public String privilege;
    public String scope;
    public String language;
    public String id;
}

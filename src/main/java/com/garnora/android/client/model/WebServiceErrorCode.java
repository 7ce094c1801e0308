/*
 * Gives each service result a fixed integer code: zero means success, and the three failure kinds
 * use -1, -2 and -3.
 */
package com.garnora.android.client.model;

/**
 * 错误码
 */
public enum WebServiceErrorCode {
    NORMAL(0),          //成功
    APP_DENY(-1),       //APP不允许提交请求,如:Token过期
    AUTH_DENY(-2),      //后台不允许接受访问,如:用户认证错误
    WRONG_REQUEST(-3);  //请求错误,如:参数错误
    private int code;

    private WebServiceErrorCode( int code ) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}

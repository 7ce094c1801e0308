package com.garnora.android.client.model;

/**
 * 验证码
 */
public class VerificationBean implements ModelJsonDataRequest {

    public String mobile;//手机号码
    /**
     * Sent as strings, so login is "2", not 2.
     */
    public String typeCode;//类别码   1注册, 2登录, 3忘记密码
    public String force;// 0或1  可以强制运行新短信

}

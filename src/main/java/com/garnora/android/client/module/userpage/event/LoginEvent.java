/*
 * Pairs a result code with a message for a login outcome. The constants supply the code values and
 * a set of string keys for login, sign-up and binding states.
 */
package com.garnora.android.client.module.userpage.event;

public class LoginEvent {

    public static final String SUCCESS= "1"; // 成功
    public static final String FAILURE= "0"; // 失败
    public static final String NET_ERROE= "2"; //网络错误

    /**
     * These keys are separate from the result codes above, and this class does not use them
     * itself.
     */
    public static final String ISLOGIN = "isLogin"; // 是否登录
    public static final String ISSIGNUP = "isSignUp"; // 是否注册

    public static final String ISNOTBINDING = "isNotBinding";  //未绑定
    public static final String ISBINDING_NEWREGISTER = "isBinding_isNewRegister";  //已绑定,新注册
    public static final String ISBINDING_NOTNEWREGISTER = "isBinding_isNotNewRegister";  //已绑定，非新注册


    private String code;
    private String msg;

    /**
     * Both values are stored as given, with no check; code is meant to be one of SUCCESS, FAILURE
     * or NET_ERROE.
     */
    public LoginEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}

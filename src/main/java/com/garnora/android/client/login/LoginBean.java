/*
 * Data holder for the login reply. After a successful login, LoginBiz reads its token, expiredDate
 * and loginName.
 */
package com.garnora.android.client.login;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class LoginBean implements ModelJsonDataRequest {
    public String token;
    public String loginName;
    public String generate;
    public String verificationCode;//验证码
    public String password;
    public String typeCode;
    public String expiredDate;
    public String timestamp;
}

/*
 * Registration request data sent as plain public string fields.
 */
package com.garnora.android.client.model;

public class RegisterBean implements ModelJsonDataRequest {
    public String mobile;
    public String verificationCode;
    public String password;
    public String typeCode;
    public String inviteCode;
}

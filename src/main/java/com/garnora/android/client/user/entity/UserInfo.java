/*
 * Holds a user profile in public String fields only, so values such as balance, level, isSign and
 * receivePush arrive as text and callers must parse them. It implements ModelJsonDataRequest, and
 * UserInfoService returns it.
 */
package com.garnora.android.client.user.entity;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class UserInfo implements ModelJsonDataRequest {

    public String audience;
    public String balance;
    public String coupon;
    public String createTime;
    public String discount;
    public String email;
    public String id;
    public String inviteCode;
    public String isSign;
    public String level;
    public String mark;
    public String mobile;
    public String nickName;
    public String oilCardNumber;
    public String packageNumber;
    public String pictureUrl;
    public String qrCode;
    public String receivePush;
    public String serviceNumber;
    public String setPaymentPassword;
    public String status;
    public String typeCode;
    public String userId;
    public String userName;
    public String operatorId;
    public String carNumber;
    public String loginName;
}

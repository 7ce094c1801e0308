/*
 * Holds a user's profile and account values as public String fields with no logic of its own,
 * including flags such as isBindCard and isSign, which stay as text rather than booleans.
 */
package com.garnora.android.client.model;

/**
 * 登陆 返回的user对象
 */
public class UserFragmentBean implements ModelJsonDataRequest {

    public String id;
    public String loginName;
    public String userName;
    public String nickName;
    public String mobile;
    public String email;
    public String typeCode;
    public String status;
    public String operatorId;
    public String createTime;
    /**
     * Balance, fee, the two limits and discount are strings too, so any arithmetic on them needs
     * parsing first.
     */
    public String balance;
    public String fee;
    public String upperLimit;
    public String lowerLimit;
    public String discount;
    public String level;
    public String inviteCode;
    public String carNumber;
    public String mark;
    public String serviceNumber;
    public String packageNumber;
    public String coupon;
    public String isBindCard;
    public String levelName;
    public String qrCode;
    public String pictureUrl;
    public String wechatNickName;
    public String oilCardNumber;
    public String isSign;
    public String openId;

}

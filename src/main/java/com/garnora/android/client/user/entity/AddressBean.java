/*
 * Holds an address record as public string fields, including the selected flag, timestamps and the
 * user and operator ids. It implements ModelJsonDataRequest and is the type AddressService
 * returns.
 */
package com.garnora.android.client.user.entity;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class AddressBean implements ModelJsonDataRequest {
    public String address;
    public String city;
    public String createTime;
    public String district;
    public String id;
    public String regionId;
    public String selected;
    public String updateTime;
    public String linkman;
    public String phone;
    public String province;
    public String userId;
    public String operatorId;
}

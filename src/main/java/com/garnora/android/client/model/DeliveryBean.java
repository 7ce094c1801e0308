/*
 * Serializable delivery address entry: contact, phone, province, city, district, address and type,
 * all strings.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class DeliveryBean implements Serializable {
    public String phone;
    public String remark;
    public String province;
    public String city;
    public String id;
    public String typeName;
    public String linkman;
    public String address;
    public String district;
    public String typeCode;

}

/*
 * Discount package order with validity date, order number, description and order date; every
 * setter and getter maps null or empty to "", so the getters never return null.
 */
package com.garnora.android.client.model;

import android.text.TextUtils;

import java.io.Serializable;

public class DiscountPackageBean implements Serializable {

    private String validDate; //到期时间
    private String pkgOrderUUID;  //订单编号
    private String packageName; //优惠包描述内容
    private String orderDate; //下单时间

    public String getValidDate(){
        return commonGet(validDate);
    }

    public void setValidDate(String validDate) {
        this.validDate = commonGet(validDate);
    }

    public String getPkgOrderUUID() {
        return commonGet(pkgOrderUUID);
    }

    public void setPkgOrderUUID(String pkgOrderUUID) {
        this.pkgOrderUUID = commonGet(pkgOrderUUID);
    }

    public String getPackageName() {
        return commonGet(packageName);
    }

    public void setPackageName(String packageName) {
        this.packageName = commonGet(packageName);
    }

    public String getOrderDate() {
        return commonGet(orderDate);
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = commonGet(orderDate);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so setValidDate(null) stores "" and getValidDate
     * then returns "".
     */
    private String commonGet(String data){
        return TextUtils.isEmpty(data)?"":data;
    }
}

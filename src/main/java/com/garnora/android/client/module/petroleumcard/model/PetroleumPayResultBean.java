/*
 * Serializable holder for a payment result's order id, charge type, time and amounts, all kept as
 * strings.
 */
package com.garnora.android.client.module.petroleumcard.model;

import java.io.Serializable;

public class PetroleumPayResultBean implements Serializable {
    public String orderId;
    public String chargeType;
    public String createTime;
    public String chargeRealMoney;
    public String chargeTotalMoney;
}

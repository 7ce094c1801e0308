/*
 * Holds one balance log row as public string fields, money included; BalanceResponse pages a list
 * of these.
 */
package com.garnora.android.client.module.mine.entity;

import java.io.Serializable;

public class BalanceItem implements Serializable{
    public  String  createTime;
    public  String  money;
    public  String  moneyDisplay;
    public  String operatorId;
    public  String orderId;
    public  String remark;
    public  String walletId;
    public  String id;
    public  String exchangeStatus;
}

/*
 * Details of one withdrawal as sent by the server, with all values as strings and the status read
 * as an int through getStatus.
 */
package com.garnora.android.client.module.wallet.entity;

import android.text.TextUtils;

import com.garnora.android.client.base.BaseModle;

public class WithDrawDetailBean extends BaseModle {

    public String id;
    private String status;
    public String storeId;
    public String typeCode;
    public String cardOwner;
    public String updateTime;
    public String operatorId;
    public String storeName;
    public String bankAccountId;
    public String storeOwner;
    public String createTime;
    public String balance;
    public String accountNumber;
    public String money;
    public String auditTime;

    public String failedReason;

    public int getStatus() {
        // Null or empty status maps to 0 here rather than -1; "2" gives 2, and non-numeric text
        // makes parseInt throw.
        return !TextUtils.isEmpty(status) ? Integer.parseInt(status) : 0;
    }
}

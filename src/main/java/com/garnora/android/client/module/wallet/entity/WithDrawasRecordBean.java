/*
 * One withdrawal record, also used as the body of a withdrawal application: the presenter fills
 * money, bankAccountId, typeCode and exchangeType, and the server's reply comes back in this type
 * carrying the new record id.
 */
package com.garnora.android.client.module.wallet.entity;

import android.text.TextUtils;

import com.garnora.android.client.base.BaseModle;

/**
 * 提现josn对象
 */

public class WithDrawasRecordBean extends BaseModle {
    public String id;
    public String operatorId;
    public String balance;
    public String updateTime;
    public String userName;
    public String bankAccountId;
    public String storeOwner;
    public String createTime;
    public String checkNameFlag;
    public String failedReason;
    public String userId;
    public String typeCode;
    public String storeName;
    public String money;
    private String status;

    public String password;
    public String exchangeType;


    /**
     * 审核状态，为空时返回-1
     */
    public int getStatus() {
        // For example "1" gives 1; non-numeric text is not caught, so Integer.parseInt throws.
        return !TextUtils.isEmpty(status) ? Integer.parseInt(status) : -1;
    }
}

/*
 * Holds one bank card record from the server with every field as a string; the review status stays
 * private and is read as an int through getStatus, where 1 means approved.
 */
package com.garnora.android.client.module.wallet.entity;

import com.garnora.android.client.base.BaseModle;

public class BankCardBean extends BaseModle {

    public String id;
    public String accountNumber;
    public String city;
    public String bankName;
    public String operatorId;
    public String userId;
    public String updateTime;
    public String owner;
    public String branch;
    public String defaultCard;
    public String createTime;
    public String province;

    private String status;

    /**
     * 审核状态，1是审核通过；为空或无法解析时返回-1
     */
    public int getStatus() {
        int state = -1;
        try {
            state = Integer.parseInt(status);
        } catch (Exception e) {
        }
        return state;
    }

    public String failedReason;

}

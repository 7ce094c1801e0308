/*
 * One wallet record from the server with string fields; only the exchange status is private, and
 * it is read as an int.
 */
package com.garnora.android.client.module.wallet.entity;

import android.text.TextUtils;

import com.garnora.android.client.base.BaseModle;

public class WalletRecordBean extends BaseModle {
    public String id;
    public String operatorId;
    public String walletId;
    public String currentMoney;
    public String orderId;
    public String createTime;
    public String exchangeId;
    public String remark;
    public String money;

    private String exchangeStatus;

    public int getExchangeStatus() {
        // Null or empty text gives -1 and "3" gives 3; non-numeric text makes Integer.parseInt
        // throw NumberFormatException to the caller.
        return TextUtils.isEmpty(exchangeStatus) ? -1 : Integer.parseInt(exchangeStatus);
    }
}

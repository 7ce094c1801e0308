package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * One charge of a recharge record. status "0" not started, "1" processing, "2" done, "3" failed.
 */
public class RechargeRecordDetailItem implements ModelJsonDataRequest {

    private String chargeTime;
    private String money;
    private String status;

    public String getChargeTime() {
        return chargeTime;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}

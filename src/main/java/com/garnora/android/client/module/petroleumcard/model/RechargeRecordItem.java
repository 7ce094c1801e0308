package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * One fuel card recharge. amount is the recharged amount, pay what was paid; instalmentCount is
 * text shown as it is.
 */
public class RechargeRecordItem implements ModelJsonDataRequest {

    private String id;
    private String oilCardHeadImageUrl;
    private String amount;
    private String description;
    private String oilCardNumber;
    private String statusMessage;
    private String chargeTime;
    private String instalmentCount;
    public String pay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOilCardHeadImageUrl() {
        return oilCardHeadImageUrl;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getOilCardNumber() {
        return oilCardNumber;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public String getInstalmentCount() {
        return instalmentCount;
    }
}

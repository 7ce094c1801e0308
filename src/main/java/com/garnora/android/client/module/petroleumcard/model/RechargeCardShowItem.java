package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * One planned charge of a recharge order: its amount and the time it is charged to the card.
 */
public class RechargeCardShowItem implements ModelJsonDataRequest {

    private String money;
    private String chargeTime;

    public String getMoney() {
        return money;
    }

    public String getChargeTime() {
        return chargeTime;
    }
}

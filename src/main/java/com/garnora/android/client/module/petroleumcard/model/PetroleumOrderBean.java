package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * A fuel recharge order. billNumber is the order number paid by PaymentActivity, money the amount
 * to pay and total the recharge total, all unparsed strings.
 */
public class PetroleumOrderBean implements ModelJsonDataRequest {
    public String billNumber;
    public String money;
    public String total;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }
}

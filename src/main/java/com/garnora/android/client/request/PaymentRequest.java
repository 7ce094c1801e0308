/*
 * Groups an order id with a pay mode, password and verification code, all as strings.
 */
package com.garnora.android.client.request;

import com.garnora.android.client.model.ModelJsonDataRequest;

public class PaymentRequest implements ModelJsonDataRequest {
    public String orderId;
    public String payMode;
    public String password;
    public String verificationCode;
}

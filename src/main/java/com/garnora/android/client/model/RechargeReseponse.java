/*
 * Carries only the order id returned for a recharge.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class RechargeReseponse implements Serializable {
    public String orderId;//订单ID
}

/*
 * Serializable event that carries a public order id and an int code, read and written through its
 * accessors.
 */
package com.garnora.android.client.module.petroleumcard.event;

import java.io.Serializable;

public class AfterPayEvent implements Serializable{
    public String orderId;

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

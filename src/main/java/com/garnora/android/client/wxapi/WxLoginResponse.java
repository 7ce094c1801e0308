package com.garnora.android.client.wxapi;

import java.io.Serializable;

/**
 * Serializable login result: a token plus timestamp and expiry strings.
 */
public class WxLoginResponse implements Serializable {
    public String token;
    public String timestamp;
    public String expiredDate;
}

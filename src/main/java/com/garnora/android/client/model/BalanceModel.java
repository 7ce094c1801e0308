/*
 * Serializable balance record for a user, with typeCode, balance, freeze and time values all kept
 * as raw strings.
 */
package com.garnora.android.client.model;

import java.io.Serializable;

public class BalanceModel implements Serializable {
    public String updateTime;
    public String createTime;
    public String balance;
    public String userId;
    public String typeCode;
    public String freeze;
    public String id;

}

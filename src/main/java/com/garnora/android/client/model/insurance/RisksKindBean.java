package com.garnora.android.client.model.insurance;

import java.io.Serializable;

/**
 * One chosen item of a risk in the premium request: its code, the deductible flag, the amount
 * (the chosen value) and its shown text (key). Jackson writes it through the getters.
 */
public class RisksKindBean implements Serializable {

    private String code;
    private String deductable;
    private String amount;
    private String key;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeductable() {
        return deductable;
    }

    public void setDeductable(String deductable) {
        this.deductable = deductable;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

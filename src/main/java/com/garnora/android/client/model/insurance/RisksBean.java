/*
 * Pairs a risk code with a typed list of RisksKindBean item kinds, stored and returned without
 * conversion or copying.
 */
package com.garnora.android.client.model.insurance;

import java.io.Serializable;
import java.util.List;

public class RisksBean implements Serializable{

    private String code;
    private List<RisksKindBean> itemKinds;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null until set.
     */
    public List<RisksKindBean> getItemKinds() {
        return itemKinds;
    }

    public void setItemKinds(List<RisksKindBean> itemKinds) {
        this.itemKinds = itemKinds;
    }
}

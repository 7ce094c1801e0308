package com.garnora.android.client.model.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * One insurance type offered by an insurer (e.g. 交强险, 商业险) with the items that can be
 * chosen under it. The option list reply of api/insurances/types is a JSON array of these.
 */
public class InsuranceTypesBean implements Serializable {

    private String riskCode;
    private String riskName;
    private List<ItemKindsBean> itemKinds;

    public String getRiskCode() {
        return riskCode;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = riskCode;
    }

    public String getRiskName() {
        return riskName;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    public List<ItemKindsBean> getItemKinds() {
        return itemKinds;
    }

    public void setItemKinds(List<ItemKindsBean> itemKinds) {
        this.itemKinds = itemKinds;
    }
}

package com.garnora.android.client.model.insurance;

import java.util.List;

/**
 * Selection state of one insurance type on the scheme screen: it mirrors an InsuranceTypesBean
 * at the same list index and holds one InsuranceChildOption per item.
 */
public class InsuranceGroupOption {

    private int id;
    private String riskCode;
    private String riskName;
    private List<InsuranceChildOption> itemKinds;

    public void setId(int id) {
        this.id = id;
    }

    public String getRiskCode() {
        return riskCode;
    }

    public void setRiskCode(String riskCode) {
        this.riskCode = riskCode;
    }

    public void setRiskName(String riskName) {
        this.riskName = riskName;
    }

    public List<InsuranceChildOption> getItemKinds() {
        return itemKinds;
    }

    public void setItemKinds(List<InsuranceChildOption> itemKinds) {
        this.itemKinds = itemKinds;
    }
}

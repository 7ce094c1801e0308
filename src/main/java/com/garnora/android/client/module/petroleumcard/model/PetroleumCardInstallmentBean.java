package com.garnora.android.client.module.petroleumcard.model;

import java.util.List;

/**
 * One instalment amount (the stepper value) and the plans offered for it.
 */
public class PetroleumCardInstallmentBean extends BasePetroleumRuleBean {

    private String amount;
    private List<PetroleumCardInstallmentInnerBean> data;

    public String getAmount() {
        return amount;
    }

    public List<PetroleumCardInstallmentInnerBean> getData() {
        return data;
    }
}

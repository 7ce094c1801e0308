/*
 * Recharge rule options for a petroleum card in two lists, immediate-payment discounts and
 * instalment plans, shaped as in the sample in the doc comment.
 */
package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

import java.util.List;

public class PetroleumRuleBean implements ModelJsonDataRequest {

    /**
     * immediacy : [{"name":"立即缴费95折","rate":0.95,"ruleId":1},{"name":"立即缴费9折","rate":0.9,"ruleId":2}]
     * instalment : [{"name":"分6期，还款周期1个月，综合费率25%","needAllot":1,"monthDetial":[],"period":6,"cycle":"MONTH","rate":0.04166,"allotMoney":825,"vat":0.06,"consultFee":0.19,"ruleId":3},{"name":"42分期，还款周期6个月，综合费率45%","needAllot":1,"monthDetial":[],"period":42,"cycle":"MONTH","rate":0.06875,"allotMoney":825,"vat":0.06,"consultFee":0.39,"ruleId":4}]
     */

    private List<PetroleumCardRechargeBean> immediacy;
    /**
     * In the sample, each instalment entry carries a period, cycle, rate and ruleId.
     */
    private List<PetroleumCardInstallmentBean> instalment;

    /**
     * Returns the stored list itself, so changes made by the caller show in this bean; null until
     * set.
     */
    public List<PetroleumCardRechargeBean> getImmediacy() {
        return immediacy;
    }

    public void setImmediacy(List<PetroleumCardRechargeBean> immediacy) {
        this.immediacy = immediacy;
    }

    /**
     * Same as getImmediacy: the stored list is returned as is, or null before setInstalment.
     */
    public List<PetroleumCardInstallmentBean> getInstalment() {
        return instalment;
    }

    public void setInstalment(List<PetroleumCardInstallmentBean> instalment) {
        this.instalment = instalment;
    }
}

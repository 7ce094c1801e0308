/*
 * Request body for a petroleum card recharge, naming the card, the user's card, the chosen rule
 * and business rule, the coupons and whether to use them.
 */
package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

import java.util.List;

public class PetroleumRechargeRequest implements ModelJsonDataRequest {

    /**
     * typeCode : OIL_CARD
     * oilCardId : 1238
     * userOilCardId :
     * ruleId :
     * businessRuleId :
     * couponIds : ["1","2"] 优惠卷ID列表
     * canUseMark : true 是否要用卡券
     */


    public String oilCardId;
    public String userOilCardId;
    public String ruleId;
    public String businessRuleId;
    /**
     * Defaults to OIL_CARD, so callers set it only for another type.
     */
    public String typeCode = "OIL_CARD";

    public List<String> couponIds;//优惠卷id列表
    /**
     * Kept as a string, so true or false travel as text.
     */
    public String canUseMark;//是否要用卡券

    public String getUserOilCardId() {
        return userOilCardId;
    }

    public void setUserOilCardId(String userOilCardId) {
        this.userOilCardId = userOilCardId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}

package com.garnora.android.client.module.petroleumcard.model;

/**
 * An instant recharge rule: amount per charge times count is the original total, price what is
 * paid. amount, count and price are numbers kept as strings.
 */
public class PetroleumCardRechargeBean extends BasePetroleumRuleBean {

    private String id;
    private String title;
    private String description;
    private String price;
    private String amount;
    private String count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getAmount() {
        return amount;
    }

    public String getCount() {
        return count;
    }
}

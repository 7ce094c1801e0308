package com.garnora.android.client.module.petroleumcard.model;

/**
 * One instalment plan: count charges of amount each, paid for at price. amount, count and price
 * are numbers kept as strings.
 */
public class PetroleumCardInstallmentInnerBean extends BasePetroleumRuleBean {

    private String id;
    private String title;
    private String description;
    private String amount;
    private String price;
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

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }
}

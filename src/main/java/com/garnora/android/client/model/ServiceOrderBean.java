package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * Base of a service order entry: its date, total, activity title and activity flag.
 */
public class ServiceOrderBean implements Serializable {

    private String date;
    private String total;
    private String act_title;
    private String isActivity;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAct_title() {
        return act_title;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }
}

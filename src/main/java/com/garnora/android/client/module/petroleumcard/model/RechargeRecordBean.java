package com.garnora.android.client.module.petroleumcard.model;

import com.garnora.android.client.model.ModelJsonDataRequest;

import java.util.List;

/**
 * One page of recharge records: pages is the page count as a string, rows the records.
 */
public class RechargeRecordBean implements ModelJsonDataRequest {

    private String pages;
    private List<RechargeRecordItem> rows;

    public String getPages() {
        return pages;
    }

    public List<RechargeRecordItem> getRows() {
        return rows;
    }
}

/*
 * Holds one page of insurance records in rows, with paging counters kept as strings.
 */
package com.garnora.android.client.model.insurance;

import java.io.Serializable;
import java.util.List;

public class InsuranceListResponse implements Serializable {

    public String page;
    public String pages;
    public String first;
    public String count;
    public List<InsuranceListBean> rows;

}

/*
 * Holds one page of EvaluteItemBean rows, with string paging fields laid out like those of
 * BalanceResponse.
 */
package com.garnora.android.client.module.mine.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluteResponse implements Serializable {
    public String count;
    public String page;
    public String pages;
    public List<EvaluteItemBean> rows;
    public String first;
    public String last;


}

/*
 * One page of reviews: paging flags and counts as strings, an overall score and the review rows.
 */
package com.garnora.android.client.module.mallpage.entity.response;

import com.garnora.android.client.module.mallpage.entity.MallEvaluteResItem;

import java.io.Serializable;
import java.util.List;

public class MallEvaluteResponse implements Serializable{

    public String pages;    //总页数
    public String page;     //当前页
    public String first;    //是否第一页
    public String last;     //是否最后一页
    public String count;    //记录数

    /**
     * A whole-number score, unlike the float score of each row item.
     */
    public  int score;
    public List<MallEvaluteResItem> rows;
}

/*
 * One page of messages: paging counters kept as strings, plus the message rows.
 */
package com.garnora.android.client.model;

import java.util.List;

public class MsgListBean extends BaseEventBean {

    public String count;
    public String page;
    public String last;
    public String first;
    public String pages;

    public List<MsgBean> rows;


}

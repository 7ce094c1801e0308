/*
 * Holds the sub-member response; MineBiz forwards it only when teamList is non-null and non-empty.
 */
package com.garnora.android.client.module.mine.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendMemberResponse implements Serializable {

    public String todayMoney;
    public String  totalMoney;
    public List<RecommendMember>  teamList;


}

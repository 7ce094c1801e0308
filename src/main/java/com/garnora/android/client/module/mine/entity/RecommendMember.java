/*
 * Holds one sub-member row from the request in MineBiz, with the amounts kept as received strings.
 * createTime and memberCount are private and reach callers only as strings through the two
 * getters.
 */
package com.garnora.android.client.module.mine.entity;

import com.garnora.sdk.utils.NumberUtil;

import java.io.Serializable;

public class RecommendMember implements Serializable{
    public String userId;
    public String nickName;
    public String userName;
    public String teamTodayAmount;
    public String teamTotalAmount;
    public String personalTodayAmount;
    public String personalTotalAmount;
    public String grade;
    private long createTime;
    private int memberCount;
    public String mobile;

    public String getCreateTime() {
        // The raw long goes through NumberUtil.Instance.formatData on each call; nothing is
        // cached.
        return NumberUtil.Instance.formatData(createTime);
    }

    public String getMemberCount() {
        // A memberCount of 0 yields "0".
        return String.valueOf(memberCount);
    }
}

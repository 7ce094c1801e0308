/*
 * Coupon list reply with rows, valids, invalids and an int page count.
 */
package com.garnora.android.client.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CouponResponse implements Serializable {

    private String pages;
    /**
     * Null or empty gives 0, "3" gives 3; a non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getPages(){
        return TextUtils.isEmpty(pages)?0: Integer.parseInt(pages);
    }
    public List<CouponBean> rows ;
    public List<CouponBean> valids;
    public List<CouponBean> invalids;
}

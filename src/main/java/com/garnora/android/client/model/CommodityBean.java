/*
 * Commodity record with every value kept as a string, usable as a BaseModle list item;
 * JavaScriptObject builds one with only commodityDetailId set to open the detail screen.
 */
package com.garnora.android.client.model;

import com.garnora.android.client.base.BaseModle;

public class CommodityBean extends BaseModle {
    public String id;
    public String name;
    public String code;
    public String shelfId;
    public String commodityDetailId;//商品详情ID
    public String commodityTypelId;
    public String price;
    public String amount;
    public String pictureUrl;
    public String operatorId;
    public String createTime;
    public String remark;
    public String status;
    public String activity;
    public String sales;    //销量

    public String useMark;
    public String useCard;

    public String discount;
    public String discountType;
    public String label;    //标签
    public String updateTime;

    /**
     * Constant 1 for every commodity, whatever its fields hold.
     */
    @Override
    public int getViewType() {
        return 1;
    }
}

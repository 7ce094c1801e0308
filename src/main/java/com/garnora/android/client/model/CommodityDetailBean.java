/*
 * Commodity detail response: pictures, levels, shelf and business-rule data, prices, points and
 * flags for one item, with all scalars held as strings.
 */
package com.garnora.android.client.model;

import com.garnora.android.client.module.mallpage.entity.CommodityLevel;

import java.io.Serializable;
import java.util.List;

/**
 * 功能： 商品详情返回
 */
public class CommodityDetailBean implements ModelJsonDataRequest {
    /**
     * Pictures for the item; each CommodityPic carries its own sequence string, and the list keeps
     * the order the JSON gave.
     */
    public List<CommodityPic> commodityPictureVo;
    public String id;
    public String name;
    public String shelfName;
    /**
     * Level entries use the mall page's CommodityLevel type, the same type ActivityTransferData
     * carries.
     */
    public List<CommodityLevel> commodityLevelVo;
    public String color;
    public String specification;
    public String description;
    public String operatorId;
    public String storeId;
    public String code;
    public String type;
    public String shelfCode;
    public String label;

    public String price;
    public String profitMark;
    public String pictureUrl;   //商品主图URL

    public String backPoint;
    public String usePoint;

    public String businessRuleDescription;
    public String businessRuleId;
    public String businessRuleTitle;
    public String shelfId;
    public String activity;
    public String remark;
    public String status;
    public String typeId;
    public String typeName;
    public String useMark;
    public String useCard;

    public String settlement;   //结算
    public String shelfPictureUrl;
    public String shelfType;
    public String isShelfFree;
    public String commodityId;
    public String amount;




    /**
     * Static nested class, so it can be created and deserialized without an enclosing
     * CommodityDetailBean.
     */
    public static class CommodityPic implements Serializable {
        public String id;
        public String pictureUrl;
        public String sequence;
        public String description;
    }





}

package com.garnora.android.client.module.mallpage.entity;

import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * 商品规格
 */
public class CommodityLevel implements ModelJsonDataRequest {
    public String id;  //商品详情 id
    public String typeCode; // 参数编码
    public String specification; // 规格名称
    public String pictureUrl;  // 图片
    public String shelfId;    //货架 id
    public String price;      //	价格
    /**
     * Kept as an int, unlike price, which is a string; starts at zero.
     */
    public int selectedCount; // 加入购物车数量
}

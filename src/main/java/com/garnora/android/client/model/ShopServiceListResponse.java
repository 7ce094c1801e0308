/*
 * One category of commodity or service entries; sequence is an int, so it is 0 when absent.
 */
package com.garnora.android.client.model;

import java.util.List;

public class ShopServiceListResponse implements ModelJsonDataRequest {
    public String id;
    public String code;
    public String name;
    public String type;//（73是商品，72是服务）
    public String operatorId;
    public int sequence;
    public String createTime;
    public List<ShopServiceListBean> commodityDetailDTOList;
}

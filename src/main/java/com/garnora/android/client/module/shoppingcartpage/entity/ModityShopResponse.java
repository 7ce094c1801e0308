/*
 * A serializable holder for one cart item record; every field, price and selection flag included,
 * is kept as a string.
 */
package com.garnora.android.client.module.shoppingcartpage.entity;

import java.io.Serializable;

public class ModityShopResponse implements Serializable {
    public String commodityDetailId;//商品id
    public String count;//商品数量
    public String createTime;//创建时间
    public String id;
    public String price;//当前价格
    public String selected;//是否被选中
    public String storeId;//商家id
    public String updateTime;//更新时间
    public String userId;//用户id

}

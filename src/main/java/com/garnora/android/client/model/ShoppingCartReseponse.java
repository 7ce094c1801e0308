/*
 * One store's group in the cart, holding the store's identity, the marketing rule attached to the
 * group and its ShoppCartBean lines.
 */
package com.garnora.android.client.model;

import java.util.List;

public class ShoppingCartReseponse implements ModelJsonDataRequest {
    public String typeCode;//门店类型
    public String title;//门店名字
    /**
     * Primitive, so a group starts unchecked.
     */
    public boolean checked;//用户选择
    public String storeId;//门店ID
    public String storePictureUrl;//门店图片地址
    public List<ShoppCartBean> details;
    public String businessRuleId;//营销规则ID
    public String businessRuleTitle;//营销规则标题
    public String businessRuleDescription;//营销规则描述
    public String storeName;//门店名字
    public String storeCode;//门店编码
}

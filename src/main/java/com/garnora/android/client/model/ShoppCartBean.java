/*
 * One cart line for a product or service on a store shelf, with its pricing, quantity and
 * selection state. Price, count and amount travel as strings and are read as numbers through the
 * three getters, which all use the same empty check.
 */
package com.garnora.android.client.model;

import android.text.TextUtils;

import com.garnora.sdk.utils.NumberUtil;

public class ShoppCartBean implements ModelJsonDataRequest {
    public String id;//用户ID
    public String status;//状态
    public String createTime;//添加时间
    public String storeId;//门店ID
    public String pictureUrl;//货架图片
    public String typeCode;//类型编号(82服务0项，83商品)
    public String commodityDetailId;//产品ID
    public String discountType;//优惠类型 (@see discountTypeCode 列表("61:免费", "62:折扣", "63:折后价", "64:优惠价"））
    public String discount;//优惠
    public String price;//单价
    public String count;//数量
    public String amount;//总额
    public String specification;//规格
    public String color;//颜色
    public String name;//名字
    public String commodityShelfId;//产品货架ID
    public String shelfId;//货架ID
    public String shelfCode;//货架编号
    public String shelfName;//货架名字
    public String shelfPictureUrl;//货架图片
    /**
     * Primitive, so it is false until set; it is kept separate from the string field selected.
     */
    public boolean isChoose;//是否勾选结算
    public String selected;//选中标识

    /**
     * Null or empty text gives 0.0, because TextUtils.isEmpty covers both cases; other text is
     * left to NumberUtil, and count goes through the same price helper.
     */
    public double getPrice() {
        double priceDou = 0.0;
        if (!TextUtils.isEmpty(price)) {
            priceDou = NumberUtil.Instance.formatPriceNotAddSymbol(price);
        }
        return priceDou;
    }

    public double getCount() {
        double countDou = 0.0;
        if (!TextUtils.isEmpty(count)) {
            countDou = NumberUtil.Instance.formatPriceNotAddSymbol(count);
        }
        return countDou;
    }

    public double getAmount() {
        double amountDou = 0.0;
        if (!TextUtils.isEmpty(amount)) {
            amountDou = NumberUtil.Instance.formatPriceNotAddSymbol(amount);
        }
        return amountDou;
    }
}

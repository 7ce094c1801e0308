package com.garnora.android.client.model;

import java.io.Serializable;

/**
 * One product line in an advance order, with store and shelf details flattened into it. Prices,
 * counts and coordinates stay strings and must be parsed by callers.
 */
public class OrderAdvanceItemBean implements Serializable {
	public String description;//备注
	public String pictureUrl;//图片地址
	public String storeId;//门店ID
	public String storeName;//门店名字
	public String storePictureUrl;//门店图片
	public String remark;
	public String storeAddress;//门店地址
	public String storeProvince;//省
	public String storeCity;//市
	public String storeDistrict;//区县
	public String storePhone;//门店电话
	public String storeIntroduction;
	public String storeLatitude;//门店维度
	public String storeLongitude;//门店经度
	public String storeCode;//门店编码
	public String typeCode;//类型ID（82服务项目，83商品）
	public String id;//产品项ID
	public String name;//产品项名字
	public String discountType;//折扣类型
	public String discount;//折扣
	public String color;//颜色
	public String specification;//规格
	public String code;//产品项编码
	public String price;//单价
	public String count;//下单数量
	public String amount;//金额
	public String shelfId;//货架ID
	public String shelfCode;//货架编码
	public String shelfName;//货架名字
	public String shelfPictureUrl;//货架图片

}

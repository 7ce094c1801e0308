/*
 * Collects store-list query values (location, region, status, type code and page) on top of the
 * fields inherited from the chbase BaseRequest, not the model BaseRequest.
 */
package com.garnora.android.client.request;

import com.garnora.android.client.chbase.model.BaseRequest;
import com.garnora.android.client.model.ModelJsonDataRequest;

/**
 * 门店列表请求类
 */
public class StoreListRequset extends BaseRequest implements ModelJsonDataRequest {
	/**
	 * 商品的详细Id
	 */
	public String commodityDetailId;
	// 地址信息
	public String address;
	public String name;
	// flag：标志
	public String flag;
	//页数
	public int page;
	public String flagId;
	public String distance;
	//状态
	public String status;
	//城市，省，地区，活动，联系人
	public String city;
	public String province;
	public String regionId;
	public String activity;
	public String linkman;
	public String district;
	/**
	 * Latitude and longitude are strings, so whoever fills them chooses the number format.
	 */
	public String latitude;
	public String longitude;

	public String userId;
	//门店类型
	public String typeCode;

}

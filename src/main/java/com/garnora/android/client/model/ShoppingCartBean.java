/*
 * Cart entry model layered on ServiceOrderBean that adds car info, price texts, activity details
 * and store order fields. Each value sits in a private field with a plain getter and setter.
 * Several accessors override inherited ones, so date, total, act_title and isActivity are kept in
 * this class's own fields.
 */
package com.garnora.android.client.model;

public class ShoppingCartBean extends ServiceOrderBean {

	/**
	 * carInfo is held by reference, so the getter returns the same CarInfoBean object, not a copy.
	 */
	private CarInfoBean carInfo;
	private String priceDes;
	private String price;
	private String pricetotal;
	private String total;
	private String act_title;
	private String act_pic;
	private String act_id;
	/**
	 * average is a primitive float, so it reads 0 when never set, unlike the string fields, which
	 * stay null.
	 */
	private float average;
	private String isActivity;
	private String act_address;
	private String shopping_id;
	private String mark;
	private String card_status;
	private String vip_promo_type;
	private String store_order_id;
	private String date;
	private String isMark;
	
	public String getIsMark() {
		return isMark;
	}

	public void setIsMark(String isMark) {
		this.isMark = isMark;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getCard_status() {
		return card_status;
	}

	public void setCard_status(String card_status) {
		this.card_status = card_status;
	}

	public String getVip_promo_type() {
		return vip_promo_type;
	}

	public void setVip_promo_type(String vip_promo_type) {
		this.vip_promo_type = vip_promo_type;
	}

	public String getStore_order_id() {
		return store_order_id;
	}

	public void setStore_order_id(String store_order_id) {
		this.store_order_id = store_order_id;
	}

	/**
	 * Overrides the inherited date accessor, so a caller holding a ServiceOrderBean reference
	 * reads and writes this class's date field instead.
	 */
	@Override
	public String getDate() {
		return date;
	}

	@Override
	public void setDate(String date) {
		this.date = date;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	public CarInfoBean getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(CarInfoBean carInfo) {
		this.carInfo = carInfo;
	}

	public String getPriceDes() {
		return priceDes;
	}

	public void setPriceDes(String priceDes) {
		this.priceDes = priceDes;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPricetotal() {
		return pricetotal;
	}

	public void setPricetotal(String pricetotal) {
		this.pricetotal = pricetotal;
	}

	/**
	 * Follows the same override pattern as getDate: total is stored in this class.
	 */
	@Override
	public String getTotal() {
		return total;
	}

	@Override
	public void setTotal(String total) {
		this.total = total;
	}

	@Override
	public String getAct_title() {
		return act_title;
	}

	@Override
	public void setAct_title(String act_title) {
		this.act_title = act_title;
	}

	public String getAct_pic() {
		return act_pic;
	}

	public void setAct_pic(String act_pic) {
		this.act_pic = act_pic;
	}

	public float getAverage() {
		return average;
	}

	public void setAverage(float average) {
		this.average = average;
	}

	/**
	 * isActivity is a string flag and is returned as given, without parsing.
	 */
	@Override
	public String getIsActivity() {
		return isActivity;
	}

	@Override
	public void setIsActivity(String isActivity) {
		this.isActivity = isActivity;
	}

	public String getAct_address() {
		return act_address;
	}

	public void setAct_address(String act_address) {
		this.act_address = act_address;
	}

	public String getShopping_id() {
		return shopping_id;
	}

	public void setShopping_id(String shopping_id) {
		this.shopping_id = shopping_id;
	}
}

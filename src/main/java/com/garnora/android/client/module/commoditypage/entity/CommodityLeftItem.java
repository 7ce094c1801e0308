/*
 * A serializable record of three public strings: id, name and code.
 */
package com.garnora.android.client.module.commoditypage.entity;

import java.io.Serializable;

/**
 * 商品一级分类
 */
public class CommodityLeftItem implements Serializable{

    public String id;
    public String name;
    public String code;
}

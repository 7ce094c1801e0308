/*
 * Serializable wrapper for a commodity category list; the home fragment sets it null on failure.
 */
package com.garnora.android.client.module.homepage.entity;

import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;

import java.io.Serializable;
import java.util.List;

public class HomeCommodityBean implements Serializable {

    public List<CommodityCategory> commodityBeanList;
}

/*
 * Serializable wrapper holding a list of commodity beans in one field.
 */
package com.garnora.android.client.module.homepage.entity;

import com.garnora.android.client.model.CommodityBean;

import java.io.Serializable;
import java.util.List;

public class RecommondBean implements Serializable {

    public List<CommodityBean> commodityBeanList;
}

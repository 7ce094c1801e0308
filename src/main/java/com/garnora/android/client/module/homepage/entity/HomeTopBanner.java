/*
 * Serializable list of banner beans, used for both top and centre banner rows.
 */
package com.garnora.android.client.module.homepage.entity;

import com.garnora.android.client.model.HomeBannerBean;

import java.io.Serializable;
import java.util.List;

public class HomeTopBanner implements Serializable {
    public List<HomeBannerBean> bannerBeanList;
}

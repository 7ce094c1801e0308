/*
 * Serializable holder for a list of banner beans, with no logic.
 */
package com.garnora.android.client.module.homepage.entity;

import com.garnora.android.client.model.HomeBannerBean;

import java.io.Serializable;
import java.util.List;

public class CenterBanner implements Serializable {

    public List<HomeBannerBean> bannerBeen;
}

/*
 * Models one row of the home list, with type selecting the row kind. Each static factory makes a
 * fresh bean, sets type from ViewHolderType and fills only its own field, leaving the others null.
 * Both banner rows use HomeTopBanner and differ only by type and field. The two store lists have
 * no factory; HomeFragment fills them on one shared bean.
 */
package com.garnora.android.client.module.homepage.entity;

import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.homepage.ViewHolderType;

import java.util.List;

public class HomeListItemBean {

    // 0-topBanner,2-centerBanner,3-CommodityBean
    public int type;
    public HomeTopBanner topBanner;
    public HomeTopBanner centerBanner;
    public HomeCommodityBean commodityBean;
    public List<StoresBean> favoriteList;
    public List<StoresBean> nearnessList;

    public static HomeListItemBean obtainTopBannerBean(HomeTopBanner homeTopBanner) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = ViewHolderType.TYPE_TOP_BANNER;
        bean.topBanner = homeTopBanner;
        return bean;
    }

    public static HomeListItemBean obtaincenterBannerBean(HomeTopBanner centerBanner) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = ViewHolderType.TYPE_CENTER_BANNER;
        bean.centerBanner = centerBanner;
        return bean;
    }


    public static HomeListItemBean obtainCommidityBean(HomeCommodityBean commodityBean) {
        HomeListItemBean bean = new HomeListItemBean();
        bean.type = ViewHolderType.TYPE_HOT_COMMITI;
        bean.commodityBean = commodityBean;
        return bean;
    }


}

/*
 * Callbacks for the home page's two loads, banners and commodity categories. Both banner
 * callbacks, success and failure, also receive a city string; the commodity ones do not.
 */
package com.garnora.android.client.module.homepage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;

import java.util.List;

/**
 * Title: HomeView
 */

public interface HomeView extends IBaseView {

    void loadBannerSuccess (List<HomeBannerBean> bannerList, String city);
    void loadBannerFailure(String city);
    void loadCommoditySuccess(List<CommodityCategory> commodityCategories);
    void loadCommodityFailure();

}

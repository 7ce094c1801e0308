package com.garnora.android.client.module.commoditypage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.CommodityResponse;
import com.garnora.android.client.model.HomeBannerBean;

import java.util.List;

/**
 * The goods list of one shelf or type, with its advertisement banner on top.
 */
public interface CommoditySecondView extends IBaseView {
    /**
     * isRefresh is the flag the page was requested with: true replaces the list, false appends.
     */
    void loadCommoditySus(CommodityResponse response, boolean isRefresh);

    void loadCommodityFailure();

    void loadCommodityBannerSus(List<HomeBannerBean> data);

    void loadCommodityBannerFailure();
}

package com.garnora.android.client.module.commoditypage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.commoditypage.entity.CommoditifyInnerResponse;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;

import java.util.List;

/**
 * The mall home: its head blocks ("c_mall_head"), its content blocks ("c_mall_content") and the
 * paged goods of a shelf shown under them.
 */
public interface CommodityView extends IBaseView {
    void loadCommodityBannerSus(List<CommodityCategory> data);

    void loadCommodityContentSus(List<CommodityCategory> data);

    void loadCommodityBannerFailure();

    void loadCommodityContentFailure();

    void loadInnerCommoditifySus(CommoditifyInnerResponse response);

    void loadInnerCommoditityFailure();
}

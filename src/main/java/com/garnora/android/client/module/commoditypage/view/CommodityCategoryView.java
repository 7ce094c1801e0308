package com.garnora.android.client.module.commoditypage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.commoditypage.entity.CommodityLeftItem;
import com.garnora.android.client.module.commoditypage.entity.CommodityRightItem;

import java.util.List;

/**
 * The two-level category screen: the top-level shelves on the left, the chosen shelf's second
 * level on the right.
 */
public interface CommodityCategoryView extends IBaseView {
    void loadCategoryTopSus(List<CommodityLeftItem> data);

    void loadCategoryTopFailure();

    void loadCategotySecondSus(List<CommodityRightItem> data);

    void loadCategorySecondFailure();
}

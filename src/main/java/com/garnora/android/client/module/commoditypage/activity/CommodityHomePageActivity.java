package com.garnora.android.client.module.commoditypage.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.module.commoditypage.adapter.CommodityCategoryAdapter;
import com.garnora.android.client.module.commoditypage.adapter.CommodityItemAdapter;
import com.garnora.android.client.module.commoditypage.adapter.CommoditySingleLayoutAdapter;
import com.garnora.android.client.module.commoditypage.adapter.CommodityThreeColumItemAdapter;
import com.garnora.android.client.module.commoditypage.adapter.CommodityTwoColumItemAdapter;
import com.garnora.android.client.module.commoditypage.adapter.VlayoutBottomSingleLayoutAdapter;
import com.garnora.android.client.module.commoditypage.entity.CommoditifyInnerResponse;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.module.commoditypage.presenter.CommodityPresenter;
import com.garnora.android.client.module.commoditypage.view.CommodityView;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页, built as vlayout sections from the mall configuration:
 * - each "c_mall_head" block is a four-column grid of shelves (icon and name, opens the list);
 * - each "c_mall_content" block by its templateId: 2 is a three-column grid of goods, 3 is the
 *   paged goods of the shelf named by its first cell (title row, then two columns, more pages
 *   as the list is scrolled to its end), any other a two-column grid of cells, each opening the
 *   goods (cellType 1) or the shelf (cellType 2).
 * The title bar's right button opens the category tree.
 */
public class CommodityHomePageActivity extends StateActivity implements CommodityView {

    private static final int TEMPLATE_THREE_COLUMN = 2;
    private static final int TEMPLATE_SHELF_GOODS = 3;

    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private CommodityPresenter mPresenter;

    private List<DelegateAdapter.Adapter> headAdapters = new ArrayList<>();
    private List<DelegateAdapter.Adapter> contentAdapters = new ArrayList<>();
    private CommodityTwoColumItemAdapter shelfGoodsAdapter;
    private VlayoutBottomSingleLayoutAdapter footerAdapter;
    /**
     * The sections last handed to the DelegateAdapter.
     */
    private List<DelegateAdapter.Adapter> shownAdapters = new ArrayList<>();

    /**
     * Shelf whose goods are paged under the content, null when no block of template 3 came.
     */
    private String shelfSource;
    /**
     * Zero-based number of the last page of shelf goods shown, -1 while none is.
     */
    private int shelfPage = 0;
    private int requestedShelfPage = 0;
    private boolean hasMoreShelfGoods;
    private boolean isLoadingShelfGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_home_page);

        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.Instance.finishActivity(CommodityHomePageActivity.this);
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvTitle.setText(getString(R.string.tv_commodity_home_title));
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText(getString(R.string.tv_commodity_category_entry));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigationManager.getInstance().goActivity(CommodityHomePageActivity.this,
                        CommodityCategoryActivity.class);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= delegateAdapter.getItemCount() - 1) {
                    loadMoreShelfGoods();
                }
            }
        });

        mPresenter = new CommodityPresenter(this);
        loadMall();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    private void loadMall() {
        mPresenter.getCommodityCategory("c_mall_head");
        mPresenter.getCommodityCategory("c_mall_content");
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        loadMall();
    }

    /**
     * Head sections first, then content sections, then the footer once the shelf has no more
     * pages.
     */
    private void refreshSections() {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.addAll(headAdapters);
        adapters.addAll(contentAdapters);
        if (shelfSource != null && !hasMoreShelfGoods && footerAdapter != null) {
            adapters.add(footerAdapter);
        }
        // The DelegateAdapter types a row by its section's place in the list, so when another kind
        // of section takes a place (the head arriving after the content), the rows kept for reuse
        // would be handed to the wrong section: setting the adapter again drops them.
        boolean moved = false;
        for (int i = 0; i < Math.min(shownAdapters.size(), adapters.size()); i++) {
            moved |= shownAdapters.get(i).getClass() != adapters.get(i).getClass();
        }
        delegateAdapter.setAdapters(adapters);
        if (moved) {
            recyclerView.setAdapter(delegateAdapter);
        }
        shownAdapters = adapters;
    }

    @Override
    public void loadCommodityBannerSus(List<CommodityCategory> data) {
        headAdapters.clear();
        for (CommodityCategory category : data) {
            if (category == null || category.getCells() == null || category.getCells().isEmpty()) {
                continue;
            }
            GridLayoutHelper helper = new GridLayoutHelper(4);
            helper.setAutoExpand(false);
            headAdapters.add(new CommodityCategoryAdapter(this, category.getCells(), helper));
        }
        refreshSections();
        if (!headAdapters.isEmpty()) {
            hideEmptyLayout();
        }
    }

    @Override
    public void loadCommodityContentSus(List<CommodityCategory> data) {
        contentAdapters.clear();
        shelfSource = null;
        shelfGoodsAdapter = null;
        for (CommodityCategory category : data) {
            if (category == null || category.getCells() == null || category.getCells().isEmpty()) {
                continue;
            }
            List<CommodityCategory.CellsBean> cells = category.getCells();
            if (category.getTemplateId() == TEMPLATE_THREE_COLUMN) {
                GridLayoutHelper helper = new GridLayoutHelper(3);
                helper.setAutoExpand(false);
                contentAdapters.add(new CommodityThreeColumItemAdapter(this, cells, helper));
            } else if (category.getTemplateId() == TEMPLATE_SHELF_GOODS) {
                // Only the first such block is paged: the list can grow at one end only.
                if (shelfSource != null) {
                    continue;
                }
                CommodityCategory.CellsBean shelf = cells.get(0);
                shelfSource = shelf.getElementId();
                contentAdapters.add(new CommoditySingleLayoutAdapter(this, shelf.getName(), new SingleLayoutHelper()));
                GridLayoutHelper helper = new GridLayoutHelper(2);
                helper.setAutoExpand(false);
                shelfGoodsAdapter = new CommodityTwoColumItemAdapter(this, helper);
                contentAdapters.add(shelfGoodsAdapter);
                footerAdapter = new VlayoutBottomSingleLayoutAdapter(this, new SingleLayoutHelper());
            } else {
                GridLayoutHelper helper = new GridLayoutHelper(2);
                helper.setAutoExpand(false);
                contentAdapters.add(new CommodityItemAdapter(this, cells, helper));
            }
        }
        // The footer waits until the last page of the shelf is in.
        hasMoreShelfGoods = shelfSource != null;
        refreshSections();
        if (headAdapters.isEmpty() && contentAdapters.isEmpty()) {
            showEmptyLayout();
        } else {
            hideEmptyLayout();
        }
        if (shelfSource != null) {
            shelfPage = -1;
            requestedShelfPage = 0;
            isLoadingShelfGoods = true;
            mPresenter.getInnerCommodityCategory(shelfSource, 0);
        }
    }

    private void loadMoreShelfGoods() {
        if (shelfSource == null || !hasMoreShelfGoods || isLoadingShelfGoods) {
            return;
        }
        isLoadingShelfGoods = true;
        requestedShelfPage = shelfPage + 1;
        mPresenter.getInnerCommodityCategory(shelfSource, requestedShelfPage);
    }

    @Override
    public void loadInnerCommoditifySus(CommoditifyInnerResponse response) {
        isLoadingShelfGoods = false;
        if (shelfGoodsAdapter == null) {
            return;
        }
        shelfPage = requestedShelfPage;
        if (shelfPage == 0) {
            shelfGoodsAdapter.addData(response.rows);
        } else {
            shelfGoodsAdapter.appendItem(response.rows);
        }
        hasMoreShelfGoods = shelfPage + 1 < response.pages;
        refreshSections();
    }

    @Override
    public void loadInnerCommoditityFailure() {
        isLoadingShelfGoods = false;
        CustomToast.Instance.showDefaultToast("获取商品失败");
    }

    @Override
    public void loadCommodityBannerFailure() {
        headAdapters.clear();
        refreshSections();
    }

    @Override
    public void loadCommodityContentFailure() {
        if (headAdapters.isEmpty() && contentAdapters.isEmpty()) {
            showNetworkErrorLayout();
        } else {
            CustomToast.Instance.showDefaultToast("获取商品失败");
        }
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showNetworkErrorLayout();
    }

    @Override
    public void error(String msg) {
        // A failed page of shelf goods may be asked for again by scrolling.
        isLoadingShelfGoods = false;
        CustomToast.Instance.showDefaultToast(msg);
    }

    @Override
    public void emptyData() {
        showEmptyLayout();
    }

    @Override
    public void dismissEmptyData() {
        hideEmptyLayout();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}

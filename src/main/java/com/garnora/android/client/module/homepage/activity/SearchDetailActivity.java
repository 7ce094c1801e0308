package com.garnora.android.client.module.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.CommonAdapter;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.search.activity.GoodsSearchResultActivity;
import com.garnora.android.client.module.search.activity.StoreSearchResultActivity;
import com.garnora.android.client.module.search.adapter.SearchGoodAdapter;
import com.garnora.android.client.module.search.adapter.SearchMallAdapter;
import com.garnora.android.client.module.search.model.CommonSearchResponse;
import com.garnora.android.client.module.search.presenter.SearchDetailPresenter;
import com.garnora.android.client.module.search.view.SearchDetailView;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.List;

/**
 * Combined search results: the stores and the goods that match the keywords, each group with a
 * "see more" row when the server has more. A store row opens the store, a goods row the goods
 * details; "see more" opens the full store or goods results.
 */
public class SearchDetailActivity extends StateActivity implements SearchDetailView {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.keywords_tv)
    TextView keywordsTv;
    @BindView(R.id.container_mall_layout)
    LinearLayout containerMallLayout;
    @BindView(R.id.see_more_tv)
    TextView seeMoreTv;
    @BindView(R.id.mall_layout)
    LinearLayout mallLayout;
    @BindView(R.id.container_goods_layout)
    LinearLayout containerGoodsLayout;
    @BindView(R.id.see_more_good_tv)
    TextView seeMoreGoodTv;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;
    @BindView(R.id.see_more_mall_layout)
    RelativeLayout seeMallLayout;
    @BindView(R.id.see_more_good_layout)
    RelativeLayout seeGoodsLayout;

    private Unbinder unbinder;
    private SearchDetailPresenter mPresenter;
    private String keywords;

    public static void launch(Activity activity, String keywords) {
        Intent intent = new Intent(activity, SearchDetailActivity.class);
        intent.putExtra("keywords", keywords);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        unbinder = ButterKnife.bind(this);
        keywords = getIntent().getStringExtra("keywords");
        if (keywords == null) {
            keywords = "";
        }
        keywordsTv.setText(keywords);
        // Nothing is shown until the results arrive.
        containerMallLayout.setVisibility(View.GONE);
        containerGoodsLayout.setVisibility(View.GONE);
        mPresenter = new SearchDetailPresenter(this);
        mPresenter.loadSearchResult(keywords);
    }

    /**
     * State layouts start below the 48dp title bar, so back stays reachable.
     */
    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    @OnClick({R.id.back_iv, R.id.see_more_mall_layout, R.id.see_more_good_layout})
    void clickView(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.see_more_mall_layout:
                StoreSearchResultActivity.launch(this, keywords);
                break;
            case R.id.see_more_good_layout:
                GoodsSearchResultActivity.launch(this, keywords);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadSearchResultSuccess(CommonSearchResponse searchResponse) {
        List<StoresBean> stores = searchResponse.stores == null ? null : searchResponse.stores.list;
        List<CommonSearchResponse.Good> goods = searchResponse.commodities == null ? null : searchResponse.commodities.list;
        boolean hasStores = fillRows(mallLayout, new SearchMallAdapter(this, stores, R.layout.item_mall_list_all));
        boolean hasGoods = fillRows(goodsLayout, new SearchGoodAdapter(this, goods, R.layout.search_item_good));
        containerMallLayout.setVisibility(hasStores ? View.VISIBLE : View.GONE);
        containerGoodsLayout.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
        seeMallLayout.setVisibility(hasStores && isShowMore(searchResponse.stores.showMore) ? View.VISIBLE : View.GONE);
        seeGoodsLayout.setVisibility(hasGoods && isShowMore(searchResponse.commodities.showMore) ? View.VISIBLE : View.GONE);
        if (!hasStores && !hasGoods) {
            showEmptyLayout();
        }
    }

    /**
     * Adds one row per item to the layout; returns whether there was any.
     */
    private boolean fillRows(LinearLayout layout, CommonAdapter<?> adapter) {
        layout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            layout.addView(adapter.getView(i, null, layout));
        }
        return adapter.getCount() > 0;
    }

    /**
     * showMore is "1" (or true) when the server holds more results than it sent.
     */
    private boolean isShowMore(String showMore) {
        return "1".equals(showMore) || "true".equalsIgnoreCase(showMore);
    }

    @Override
    public void loadSearchResultFailure() {
        showNetworkErrorLayout();
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        mPresenter.loadSearchResult(keywords);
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
        dismissLoadingLayout();
        AppToast.toastMsg(msg);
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
        unbinder.unbind();
        super.onDestroy();
    }
}

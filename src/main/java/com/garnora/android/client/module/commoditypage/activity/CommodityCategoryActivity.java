package com.garnora.android.client.module.commoditypage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.module.commoditypage.adapter.CommodityLeftCategoryAdapter;
import com.garnora.android.client.module.commoditypage.adapter.CommodityRightCategoryAdapter;
import com.garnora.android.client.module.commoditypage.entity.CommodityLeftItem;
import com.garnora.android.client.module.commoditypage.entity.CommodityRightItem;
import com.garnora.android.client.module.commoditypage.presenter.CommodityCategoryPresenter;
import com.garnora.android.client.module.commoditypage.view.CommodityCategoryView;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;

import java.util.List;

/**
 * 商品分类: the top-level shelves on the left; a tap on one loads its second-level categories,
 * each with a grid of its children, on the right. Pulling the right list down reloads it.
 */
public class CommodityCategoryActivity extends StateActivity implements CommodityCategoryView {

    TextView titleTv;
    ListView leftRv;
    RefreshRecyclerView rightRv;

    private CommodityCategoryPresenter mPresenter;
    private CommodityLeftCategoryAdapter mLeftAdapter;
    private CommodityRightCategoryAdapter mRightAdapter;
    /**
     * Id of the top-level shelf whose second level is shown; null until the top list arrives.
     */
    private String mCurrentTopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_category);
        ButterKnife.bind(this);

        mLeftAdapter = new CommodityLeftCategoryAdapter(this);
        mLeftAdapter.setUpdateCategory(new CommodityLeftCategoryAdapter.UpdateCategory() {
            @Override
            public void update(CommodityLeftItem type) {
                loadSecond(type.id);
            }
        });
        leftRv.setAdapter(mLeftAdapter);

        mRightAdapter = new CommodityRightCategoryAdapter(this);
        rightRv.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        rightRv.setLayoutManager(new LinearLayoutManager(this));
        rightRv.setAdapter(mRightAdapter);
        rightRv.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                if (mCurrentTopId != null) {
                    mPresenter.getCommodityCateSecondData(mCurrentTopId);
                } else {
                    mPresenter.getCommodityCategoryTopData();
                }
            }
        });

        mPresenter = new CommodityCategoryPresenter(this);
        mPresenter.getCommodityCategoryTopData();
    }

    /**
     * The state layouts start under the 48dp title bar, so back stays usable while they show.
     */
    @Override
    protected int getTitleLayoutHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    private void loadSecond(String id) {
        mCurrentTopId = id;
        mPresenter.getCommodityCateSecondData(id);
    }

    public void click(View view) {
        AppManager.Instance.finishActivity(this);
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        if (mCurrentTopId != null) {
            mPresenter.getCommodityCateSecondData(mCurrentTopId);
        } else {
            mPresenter.getCommodityCategoryTopData();
        }
    }

    @Override
    public void loadCategoryTopSus(List<CommodityLeftItem> data) {
        mLeftAdapter.addAll(data);
        // The first shelf is highlighted from the start, so its second level is loaded at once.
        if (data.size() > 0) {
            loadSecond(data.get(0).id);
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void loadCategoryTopFailure() {
        showNetworkErrorLayout();
    }

    @Override
    public void loadCategotySecondSus(List<CommodityRightItem> data) {
        rightRv.dismissSwipeRefresh();
        mRightAdapter.clear();
        mRightAdapter.addAll(data);
        rightRv.getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void loadCategorySecondFailure() {
        rightRv.dismissSwipeRefresh();
        CustomToast.Instance.showDefaultToast("获取分类失败");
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

    /**
     * The presenter reports server errors without hiding the loading layout, so it is hidden here.
     */
    @Override
    public void error(String msg) {
        dismissLoadingLayout();
        rightRv.dismissSwipeRefresh();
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

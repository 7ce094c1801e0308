package com.garnora.android.client.module.commoditypage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.Action;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityResponse;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.module.commoditypage.adapter.CommoditySecondAdapter;
import com.garnora.android.client.module.commoditypage.layout.HeaderLayout;
import com.garnora.android.client.module.commoditypage.presenter.CommoditySecondPresenter;
import com.garnora.android.client.module.commoditypage.view.CommoditySecondView;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;

import java.util.List;

/**
 * 商品列表: the goods of one shelf or type in two columns, under the advertisement banner of that
 * shelf. Opened with open_activity_key holding either a cellsBean (element id and name) or a
 * mCommodityTypeBean (id and name). Pull down reloads the first page; scrolling to the end loads
 * the next one.
 */
public class CommodityListPageActivity extends StateActivity implements CommoditySecondView {

    private RefreshRecyclerView refreshView;
    private HeaderLayout headerLayout;
    private CommoditySecondAdapter mAdapter;
    private CommoditySecondPresenter mPresenter;

    private String typeId;
    private String typeName;
    /**
     * Zero-based number of the last page asked for.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list_page);

        ActivityTransferData data = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
        if (data != null) {
            if (data.cellsBean != null) {
                typeId = data.cellsBean.getElementId();
                typeName = data.cellsBean.getName();
            } else if (data.mCommodityTypeBean != null) {
                typeId = data.mCommodityTypeBean.id;
                typeName = data.mCommodityTypeBean.name;
            }
        }

        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.Instance.finishActivity(CommodityListPageActivity.this);
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvTitle.setText(TextUtils.isEmpty(typeName) ? getString(R.string.tv_commodity_list_title) : typeName);

        refreshView = (RefreshRecyclerView) findViewById(R.id.refreshView);
        refreshView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The banner header is row 0 and spans both columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });
        refreshView.setLayoutManager(layoutManager);
        mAdapter = new CommoditySecondAdapter(this);
        headerLayout = (HeaderLayout) getLayoutInflater().inflate(R.layout.layout_commodity_header, null);
        headerLayout.setVisibility(View.GONE);
        mAdapter.setHeader(headerLayout);
        refreshView.setAdapter(mAdapter);
        refreshView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                page = 0;
                mPresenter.getCommodityListByType(typeId, page, true);
            }
        });
        refreshView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                mPresenter.getCommodityListByType(typeId, page + 1, false);
            }
        });

        mPresenter = new CommoditySecondPresenter(this);
        // The banner is asked for once: HeaderLayout adds the pictures of every call to those it
        // already shows.
        mPresenter.getCommodityBanner(typeId);
        mPresenter.getCommodityListByType(typeId, page, true);
    }

    @Override
    protected int getTitleLayoutHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        page = 0;
        mPresenter.getCommodityListByType(typeId, page, true);
    }

    @Override
    public void loadCommoditySus(CommodityResponse response, boolean isRefresh) {
        refreshView.dismissSwipeRefresh();
        if (isRefresh) {
            mAdapter.clear();
            page = 0;
        } else {
            page++;
        }
        mAdapter.addAll(response.rows);
        if (isRefresh && (response.rows == null || response.rows.isEmpty())) {
            showEmptyLayout();
            return;
        }
        hideEmptyLayout();
        if (page + 1 >= toInt(response.pages)) {
            refreshView.showNoMore();
        }
    }

    @Override
    public void loadCommodityFailure() {
        refreshView.dismissSwipeRefresh();
        if (mAdapter.getData().isEmpty()) {
            showNetworkErrorLayout();
        } else {
            CustomToast.Instance.showDefaultToast("获取商品失败");
        }
    }

    @Override
    public void loadCommodityBannerSus(List<HomeBannerBean> data) {
        if (data.size() > 0) {
            headerLayout.setVisibility(View.VISIBLE);
            headerLayout.setData(data);
        }
    }

    @Override
    public void loadCommodityBannerFailure() {
        headerLayout.setVisibility(View.GONE);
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
        refreshView.dismissSwipeRefresh();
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

    /**
     * The paging counters come as strings, "2" or "2.0"; a missing or malformed one counts as 0.
     */
    private int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}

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
import com.garnora.android.client.module.commoditypage.adapter.CommoditySecondAdapter;
import com.garnora.android.client.module.commoditypage.presenter.CommodityProfitBiz;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;

/**
 * 会员返利商品: the goods of the member-rebate ("profit") activity, ten a page in two columns,
 * reached from a banner of action type "4". The title is the banner's, passed as activityTitle.
 */
public class CommodityProfitActivity extends StateActivity {

    private RefreshRecyclerView refreshView;
    private CommoditySecondAdapter mAdapter;
    private CommodityProfitBiz mProfitBiz;
    /**
     * Zero-based number of the last page asked for.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list_page);

        String title = null;
        ActivityTransferData data = (ActivityTransferData) getIntent().getSerializableExtra("open_activity_key");
        if (data != null) {
            title = data.activityTitle;
        }
        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.Instance.finishActivity(CommodityProfitActivity.this);
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.tv_commodity_profit_title) : title);

        refreshView = (RefreshRecyclerView) findViewById(R.id.refreshView);
        refreshView.setSwipeRefreshColors(Color.parseColor("#ff0000"));
        refreshView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new CommoditySecondAdapter(this);
        refreshView.setAdapter(mAdapter);
        refreshView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                loadPage(0);
            }
        });
        refreshView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                loadPage(page + 1);
            }
        });

        mProfitBiz = new CommodityProfitBiz();
        showLoadingLayout();
        loadPage(0);
    }

    @Override
    protected int getTitleLayoutHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        showLoadingLayout();
        loadPage(0);
    }

    /**
     * Page 0 replaces the list, any later page is appended to it.
     */
    private void loadPage(final int requestPage) {
        mProfitBiz.getCommodityList(requestPage, new OkhttpResponseListener<CommodityResponse>() {
            @Override
            public void onSuccess(CommodityResponse model) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingLayout();
                refreshView.dismissSwipeRefresh();
                page = requestPage;
                if (requestPage == 0) {
                    mAdapter.clear();
                }
                if (model != null) {
                    mAdapter.addAll(model.rows);
                }
                if (requestPage == 0 && mAdapter.getData().isEmpty()) {
                    showEmptyLayout();
                    return;
                }
                hideEmptyLayout();
                if (model == null || page + 1 >= toInt(model.pages)) {
                    refreshView.showNoMore();
                }
            }

            @Override
            public void onFailure() {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingLayout();
                refreshView.dismissSwipeRefresh();
                if (mAdapter.getData().isEmpty()) {
                    showNetworkErrorLayout();
                } else {
                    CustomToast.Instance.showDefaultToast("获取商品失败");
                }
            }
        });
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
}

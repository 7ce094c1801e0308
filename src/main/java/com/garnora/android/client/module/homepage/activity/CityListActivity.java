package com.garnora.android.client.module.homepage.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.model.HotCityResponse;
import com.garnora.android.client.module.homepage.adapter.CityListAdapter;
import com.garnora.android.client.module.homepage.presenter.CityListPresenter;
import com.garnora.android.client.module.homepage.view.CityListView;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.List;

/**
 * City picker opened from the home city label. It lists the store cities from CityListPresenter;
 * tapping a row (CityHolder) saves that city as the current one, posts a LocationMessage and
 * closes this screen.
 */
public class CityListActivity extends StateActivity implements CityListView {

    private CityListAdapter mAdapter;

    private CityListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // CityHolder casts its context to Activity, so the rows must be inflated with this one.
        mAdapter = new CityListAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mPresenter = new CityListPresenter(this);
        mPresenter.getCityList();
    }

    /**
     * State layouts start below the 48dp title bar, so back stays reachable.
     */
    @Override
    protected int getTitleLayoutHeight() {
        return DisplayUtils.dip2px(48);
    }

    @Override
    public void getCityListSuccess(List<HotCityResponse> responses) {
        mAdapter.clear();
        mAdapter.addAll(responses);
        if (responses.isEmpty()) {
            showEmptyLayout();
        } else {
            hideEmptyLayout();
        }
    }

    @Override
    public void getCityListFailure() {
        showNetworkErrorLayout();
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        mPresenter.getCityList();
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
        super.onDestroy();
    }
}

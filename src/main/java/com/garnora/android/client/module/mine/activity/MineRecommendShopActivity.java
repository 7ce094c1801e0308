package com.garnora.android.client.module.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.mine.adapter.RecommendShopAdapter;

/**
 * 推荐门店: the shops the user recommended, in RecommendShopAdapter rows. The app has no request
 * for them yet, so the list stays empty and says so.
 */
public class MineRecommendShopActivity extends BaseToolBarActivity {

    private RefreshRecyclerView recyclerView;
    private RecommendShopAdapter adapter;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_mine_recommend_shop;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.mine_recommend_shop_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        adapter = new RecommendShopAdapter(this);
    }

    @Override
    protected void initViews() {
        recyclerView = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemSpace(0, 0, 0, 20);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewsListener() {
    }

    @Override
    protected void loadData() {
        findViewById(R.id.tvEmpty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}

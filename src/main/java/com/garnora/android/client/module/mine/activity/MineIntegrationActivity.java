package com.garnora.android.client.module.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.mine.adapter.IntegrationFragmentPagerAdapter;

/**
 * 我的积分: tabs for the current points, the points income log and the points outgo log.
 */
public class MineIntegrationActivity extends BaseToolBarActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MineIntegrationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutID() {
        return R.layout.activity_mine_tabs;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.mine_integration_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initViewsListener() {
    }

    @Override
    protected void loadData() {
        viewPager.setAdapter(new IntegrationFragmentPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }
}

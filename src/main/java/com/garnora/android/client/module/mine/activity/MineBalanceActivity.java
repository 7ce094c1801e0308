package com.garnora.android.client.module.mine.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.mine.adapter.BalanceFragmentPagerAdapter;
import com.garnora.android.client.utils.ActivityNavigationManager;

/**
 * 我的余额 or 分润账户, by ActivityTransferData.activityTitle: the current amount, then the income
 * and outgo logs. A title containing 分润 opens the profit-share (FEE) account with its withdraw and
 * turn-to-balance buttons; any other opens the balance. The withdrawal flow finishes this screen
 * by class through AppManager.
 */
public class MineBalanceActivity extends BaseToolBarActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String activityTitle;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_mine_tabs;
    }

    @Override
    public String initActivityTitle() {
        ActivityTransferData data = ActivityNavigationManager.getInstance().getIntentData(this);
        activityTitle = data != null && !TextUtils.isEmpty(data.activityTitle)
                ? data.activityTitle : getString(R.string.mine_balance_title);
        return activityTitle;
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
        String[] titles = getResources().getStringArray(activityTitle.contains("分润")
                ? R.array.mine_fee_tabs : R.array.mine_balance_tabs);
        viewPager.setAdapter(new BalanceFragmentPagerAdapter(getSupportFragmentManager(), titles));
        tabLayout.setupWithViewPager(viewPager);
    }
}

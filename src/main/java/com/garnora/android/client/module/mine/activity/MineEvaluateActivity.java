package com.garnora.android.client.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.mine.fragment.MineEvaluteItemFragment;

/**
 * 我的评价: my reviews of goods (type COMMODITY) and of stores (the service orders, type SERVICE),
 * one paged list per tab.
 */
public class MineEvaluateActivity extends BaseToolBarActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MineEvaluateActivity.class));
    }

    @Override
    protected int initLayoutID() {
        return R.layout.activity_mine_tabs;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.mine_evaluate_title);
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
        String[] titles = {getString(R.string.mine_evaluate_commodity), getString(R.string.mine_evaluate_store)};
        viewPager.setAdapter(new EvaluatePagerAdapter(getSupportFragmentManager(), titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Page 0 lists goods reviews, page 1 store reviews.
     */
    private static class EvaluatePagerAdapter extends FragmentPagerAdapter {
        private static final String[] TYPE_CODES = {"COMMODITY", "SERVICE"};
        private final String[] titles;

        EvaluatePagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return MineEvaluteItemFragment.newInstance(TYPE_CODES[position]);
        }

        @Override
        public int getCount() {
            return TYPE_CODES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

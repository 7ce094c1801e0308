/*
 * Shows one order category as a tabbed ViewPager whose pages come from
 * OrderInnerFragmentPagerAdapter. newInstance stores the category string in the arguments.
 * loadData reads it back to build the adapter and choose the tab mode, so instances must be
 * created through newInstance.
 */
package com.garnora.android.client.module.orderpage.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.module.orderpage.adapter.OrderInnerFragmentPagerAdapter;

public class OrderInnerFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    Unbinder unbinder;

    OrderInnerFragmentPagerAdapter mPagerAdapter;
    /**
     * Category string such as "SERVICE" or "COMMODITY,PACKAGE"; it is set only in loadData.
     */
    String orderType;

    public static OrderInnerFragment newInstance(String orderType) {
        Bundle args = new Bundle();
        args.putString("orderType", orderType);
        OrderInnerFragment fragment = new OrderInnerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, view);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);


    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected void loadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderType = (String) arguments.get("orderType");
        }

        mPagerAdapter = new OrderInnerFragmentPagerAdapter(this.getChildFragmentManager(), orderType);
        mTabLayout.setupWithViewPager(mViewPager);   // Give the TabLayout the ViewPager
        // orderType must be non-null here, which holds when the fragment came from newInstance
        // with a non-null string. Fixed tabs are used only for the exact string "SERVICE", so
        // every other value, including the combined goods string, gets scrollable tabs.
        if (orderType.equals("SERVICE")) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Keeps one page on each side of the current one alive, so moving to a neighbouring tab
        // does not recreate that page.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

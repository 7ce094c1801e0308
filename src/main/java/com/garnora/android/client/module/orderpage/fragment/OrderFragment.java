/*
 * Shows two order lists as pages of a NoPreloadViewPager, with a radio group serving as the tab
 * bar. initViews builds the pages, each an OrderInnerFragment created with a type string, and
 * updates the radio buttons when the user swipes. initViewsListener works the other way, moving
 * the pager when a button is checked. Page index 0 is the service list and index 1 is the goods
 * list, and both listeners depend on that order.
 */
package com.garnora.android.client.module.orderpage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.module.orderpage.adapter.OrderPagerAdapter;
import com.garnora.android.client.widget.NoPreloadViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 订单界面
 */

public class OrderFragment extends BaseFragment {

    @BindView(R.id.tv_goods_order)
    RadioButton mTvGoodsOrder;
    @BindView(R.id.tv_service_order)
    RadioButton mTvServiceOrder;
    @BindView(R.id.radioGroupTab)
    RadioGroup mRadioGroupTab;
    @BindView(R.id.viewpager)
    NoPreloadViewPager viewpager;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private OrderPagerAdapter orderPagerAdapter;
    Unbinder unbinder;


    @Override
    protected int initLayoutID() {
        return R.layout.fragment_order_new;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, view);
        fragments.add(getServiceFragment());
        fragments.add(getCommodityFragment());
        // The child fragment manager makes the pages children of this fragment, so they are torn
        // down with it.
        orderPagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(orderPagerAdapter);
        viewpager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // Checking a radio button fires the group's onCheckedChanged. That listener then
                // calls setCurrentItem with the page already shown, so every swipe also passes
                // through the other listener.
                if (position == 0) {
                    mTvServiceOrder.setChecked(true);
                    mTvGoodsOrder.setChecked(false);
                } else {
                    mTvServiceOrder.setChecked(false);
                    mTvGoodsOrder.setChecked(true);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initViewsListener() {
        mRadioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Other ids are ignored, so a button added to the group without a case here leaves
                // the pager where it is.
                switch (checkedId) {
                    case R.id.tv_service_order:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.tv_goods_order:
                        viewpager.setCurrentItem(1);
                        break;
                }
            }
        });


    }

    @Override
    protected void loadData() {

    }

    private Fragment getServiceFragment() {
        return OrderInnerFragment.newInstance("SERVICE");
    }

    private Fragment getCommodityFragment() {
        // The goods page gets a comma-joined string that covers two types; OrderInnerFragment
        // gives scrollable tabs to any value other than "SERVICE".
        return OrderInnerFragment.newInstance("COMMODITY,PACKAGE");

    }

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references after the base class has torn down the view.
        unbinder.unbind();
    }
}

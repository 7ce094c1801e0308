package com.garnora.android.client.module.orderpage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of the order tab: one page per fragment of the list it is given, in that order
 * (OrderFragment passes the service orders first, then the goods orders).
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public OrderPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}

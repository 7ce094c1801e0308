/*
 * Pager adapter for the points screen with three fixed tabs: current points first, then income and
 * outgo logs built by IntegerLogFragment.
 */
package com.garnora.android.client.module.mine.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.module.mine.fragment.CurrentIntegerFragment;
import com.garnora.android.client.module.mine.fragment.IntegerLogFragment;

public class IntegrationFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The titles are fixed, so getCount is always 3 and the pager never asks for a position that
     * reaches the null branch.
     */
    private String[] titles = {"当前积分","积分收入","积分支出"};
    public IntegrationFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int position) {
        // Each call creates a new fragment; the state pager adapter decides when it needs one.
        return position == 0 ? CurrentIntegerFragment.newInstance() : getLogFragment(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    private BaseFragment getLogFragment(int position){
        return position == 1 ? IntegerLogFragment.newInstance("INCOME") : position == 2 ?
                IntegerLogFragment.newInstance("OUTGO") : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}

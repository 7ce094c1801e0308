/*
 * Supplies three coupon tabs to a ViewPager, creating one CouponFragment per page with a status
 * code and passing the shared from value through unchanged.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnora.android.client.module.commoditypage.fragment.CouponFragment;

public class CouponViewPagerAdapter extends FragmentPagerAdapter{

    private String[] tabTitles = new String[]{"未使用","已使用","已过期"};

    private String from;

    public CouponViewPagerAdapter(FragmentManager fm ,String from) {
        super(fm);
        this.from = from;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // The tabs map to status codes "1", "2" and "4" in title order. Any other position returns
        // null, but getCount limits the pager to the three titles.
        switch (position){
            case 0:
                fragment = CouponFragment.newInstance("1",from);
                break;
            case 1:
                fragment = CouponFragment.newInstance("2",from);
                break;
            case 2:
                fragment = CouponFragment.newInstance("4",from);
                break;
        }


        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}

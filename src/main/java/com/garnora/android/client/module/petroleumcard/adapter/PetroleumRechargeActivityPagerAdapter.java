/*
 * Supplies the recharge pager with up to two PetroleumRechargeFragment pages, created with
 * argument 0 or 1. The page count comes only from setChildCout and defaults to 0. When the count
 * is 1 and setFirstPage was given 1, the single page is the argument-1 fragment, so both setters
 * should be called before the pager asks for pages. Fragments are created on first request and
 * cached in fields, so onPageChanged can reach their list adapters and have them post their
 * current selection again.
 */
package com.garnora.android.client.module.petroleumcard.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnora.android.client.module.petroleumcard.fragment.PetroleumRechargeFragment;

public class PetroleumRechargeActivityPagerAdapter extends FragmentPagerAdapter {

    private int childCout = 0;

    private int firstPage;
    PetroleumRechargeFragment rechargeFragment;
    PetroleumRechargeFragment installmentFragment;
    public PetroleumRechargeActivityPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // For example, count 1 with firstPage 1 returns the argument-1 fragment at position 0,
        // while count 1 with firstPage 0 falls through to the switch and returns the argument-0
        // fragment.
        if(childCout == 1 &&  firstPage == 1) {
            if(installmentFragment == null) {
                installmentFragment = PetroleumRechargeFragment.newInstance(1);
            }
            fragment = installmentFragment;
        } else {
            switch (position) {
                case 0:
                    if (rechargeFragment == null) {
                        rechargeFragment = PetroleumRechargeFragment.newInstance(0);
                    }
                    fragment = rechargeFragment;
                    break;
                case 1:
                    if (installmentFragment == null) {
                        installmentFragment = PetroleumRechargeFragment.newInstance(1);
                    }
                    fragment = installmentFragment;
                    break;
                // Positions other than 0 and 1 leave fragment as null.
                default:
                    break;
            }
        }
        return fragment;
    }
    @Override
    public int getCount() {
        return childCout;
    }

    public void setChildCout(int childCout) {
        this.childCout = childCout;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * Index 0 goes to the first fragment and any other index to the second; the call is skipped if
     * that fragment has not been created yet or has no adapter.
     */
    public void onPageChanged(int currentPage) {
        if(currentPage == 0) {
            if(rechargeFragment != null) {
                PetroleumRechargeListAdapter adapter = rechargeFragment.getAdapter();
                if(adapter != null) {
                    adapter.postSelecedItem();
                }
            }
        } else {
            if(installmentFragment != null) {
                PetroleumRechargeListAdapter adapter = installmentFragment.getAdapter();
                if(adapter != null) {
                    adapter.postSelecedItem();
                }
            }
        }
    }
}

/*
 * Pager adapter for a three-tab balance screen: tab 0 shows the current amount, and tabs 1 and 2
 * show the income and outgo logs. The log kind is chosen once, from the first title.
 */
package com.garnora.android.client.module.mine.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garnora.android.client.chbase.ui.fragment.BaseFragment;
import com.garnora.android.client.module.mine.fragment.BalanceLogFragment;
import com.garnora.android.client.module.mine.fragment.CurrentBalanceFragment;

public class BalanceFragmentPagerAdapter  extends FragmentStatePagerAdapter {
    private String[] titles;
    private String type;
    public BalanceFragmentPagerAdapter(FragmentManager fm,String[] titles) {
        super(fm);
        this.titles = titles;
        // A first title containing "余额" selects BALANCE, and any other selects FEE; that type is
        // passed to both log fragments.
        if(titles[0].contains("余额")){
            type = "BALANCE";
        }else{
            type = "FEE";
        }
    }

    @Override
    public BaseFragment getItem(int position) {
        return position == 0 ? CurrentBalanceFragment.newInstance(titles[0]) : getLogFragment(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    private BaseFragment getLogFragment(int position){
        // Positions beyond 2 yield null, so getCount relies on titles holding at most three
        // entries.
        return position == 1 ? BalanceLogFragment.newInstance(type,"INCOME") : position == 2 ?
                BalanceLogFragment.newInstance(type,"OUTGO") : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

/*
 * Holds a two-tab pager of store lists inside the home list: nearby stores and frequently visited
 * stores. findViews first creates both fragments, then builds a state pager adapter on the parent
 * fragment's child fragment manager, links the tabs to the pager and opens the first page. setData
 * stores the item and passes its nearby and favorite lists to the two fragments, so it must follow
 * findViews or those fragment fields are still null.
 */
package com.garnora.android.client.module.homepage.layout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnora.android.client.R;
import com.garnora.android.client.module.homepage.entity.HomeListItemBean;
import com.garnora.android.client.module.homepage.fragment.FavoriteFragment;
import com.garnora.android.client.module.homepage.fragment.NearnessFragment;
import com.garnora.android.client.widget.AutofitViewPager;

import java.util.ArrayList;
import java.util.List;

public class StoreLayout extends LinearLayout{
    private TabLayout mTabLayout;
    private AutofitViewPager viewPager;
    private CustomPagerAdapter mPagerAdapter = null;//adapter


    public HomeListItemBean homeListItemBean;
    private FragmentActivity mContext;

    private NearnessFragment nearnessFragment;//附近门店
    private FavoriteFragment favoriteFragment;//常去门店
    /**
     * The inner adapter reads this list for its page count and pages, and its order must match the
     * titles array.
     */
    private List<Fragment> fragmentList=new ArrayList<>();



    public StoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StoreLayout(Context context) {
        this(context, null);
    }


    public void findViews(FragmentActivity mContext , Fragment parentFragment){
        this.mContext = mContext;
        // The fragments must exist before the adapter is created and asked for its count.
        addContainer();
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (AutofitViewPager) findViewById(R.id.item_detail_viewpager);

        /**
         * init adapter and bind with viewpager
         */
        mPagerAdapter = new CustomPagerAdapter(parentFragment.getChildFragmentManager());

        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);

        // A limit of 1 keeps one neighbouring page alive, so with two pages both stay loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(0);

        /**
         * link tablayout with viewpager
         */

        mTabLayout.setupWithViewPager(viewPager);
    }
    private void addContainer(){
        nearnessFragment = NearnessFragment.newInstance(mContext);
        favoriteFragment = FavoriteFragment.newInstance(mContext);
        // The list is cleared first so a repeated findViews call still yields exactly two pages.
        fragmentList.clear();
        fragmentList.add(nearnessFragment);
        fragmentList.add(favoriteFragment);
    }

    public void setData(HomeListItemBean homeListItemBean){
        this.homeListItemBean = homeListItemBean;
        // Expects a non-null item, since both of its lists are read directly.
        nearnessFragment.setData(homeListItemBean.nearnessList);
        favoriteFragment.setData(homeListItemBean.favoriteList);
    }




    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles are indexed by page position and must stay in step with fragmentList: nearby
         * stores at 0, frequently visited stores at 1.
         */
        private String[] titles = new String[] {"附近门店","常去门店"};

        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }



}

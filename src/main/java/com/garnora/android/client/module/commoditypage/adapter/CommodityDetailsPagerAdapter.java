/*
 * Backs a three-tab pager for one commodity: a purchase page, a details page and an evaluation
 * page. Tab titles come from a string-array resource. The first two pages receive the current
 * CommodityDetailBean and a shared scroll watcher. Callers store the detail bean through
 * setCommodityDetail, and getItem reads it whenever a page is created.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.model.CommodityDetailBean;
import com.garnora.android.client.module.commoditypage.fragment.CommodityDetailsFragment;
import com.garnora.android.client.module.commoditypage.fragment.CommodityPurchaseFragment;
import com.garnora.android.client.module.mallpage.fragment.MallEvaluateFragment;
import com.garnora.android.client.service.listener.InnerScrollWatcher;

/**
 * 商品详情滚动分页
 */
public class CommodityDetailsPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = CommodityDetailsPagerAdapter.class.getSimpleName();
    private InnerScrollWatcher mInnerScrollWatcher;
    private String[] mProductCategory;
    private CommodityDetailBean commodityDetail;

    public CommodityDetailsPagerAdapter(Context context, FragmentManager fm, InnerScrollWatcher innerScrollWatcher) {
        super(fm);
        mInnerScrollWatcher = innerScrollWatcher;
        // The string array must hold at least three titles, because getPageTitle indexes it with
        // page positions 0 to 2.
        mProductCategory = context.getResources().getStringArray(R.array.CommodityDetailCategory);
    }

    public CommodityDetailBean getCommodityDetail() {
        return commodityDetail;
    }

    /**
     * This only stores the bean; pages read it in getItem when they are created, so it must be set
     * before the pager builds them.
     */
    public void setCommodityDetail(CommodityDetailBean commodityDetail) {
        this.commodityDetail = commodityDetail;
    }

    /**
     * Returning POSITION_NONE marks every page as no longer present whenever notifyDataSetChanged
     * runs, so the pager removes its current pages instead of keeping them in place.
     */
    @Override
    public int getItemPosition(Object object) {
        // 数据刷新时重建所有页面
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mProductCategory[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Pages 0 and 1 get the detail bean and the scroll watcher, while page 2 gets only the
        // detail id, so commodityDetail must be non-null by the time page 2 is built; a position
        // outside 0 to 2 returns null.
        switch (position) {
            case 0:
                fragment = CommodityPurchaseFragment.newInstance(getCommodityDetail());
                ((CommodityPurchaseFragment) fragment).setInnerScrollingWatcher(mInnerScrollWatcher);
                break;
            case 1:
                fragment = CommodityDetailsFragment.newInstance(getCommodityDetail());
                ((CommodityDetailsFragment) fragment).setInnerScrollingWatcher(mInnerScrollWatcher);
                break;
            case 2:   // 评价
                fragment = MallEvaluateFragment.newInstance("", commodityDetail.id);
                break;
        }

        return fragment;
    }

    /**
     * Drops the watcher reference, so any page created afterwards receives a null watcher.
     */
    public void onDestory() {
        if (mInnerScrollWatcher != null) {
            mInnerScrollWatcher = null;
        }
    }
}

/*
 * Feeds a two-page ViewPager for a store detail screen. Page 0 is the service purchase page, built
 * from the service list and the store bean, and page 1 is the evaluation page for the store's id.
 * Page titles come from a string array resource indexed by position, so that array needs at least
 * two entries. Both setters must be called before the pager first asks for pages, because getItem
 * reads these fields at that moment.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.model.ShopServiceListResponse;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.mallpage.fragment.MallEvaluateFragment;
import com.garnora.android.client.module.mallpage.fragment.ShopServicePurchaseFragment;

import java.util.List;

/**
 * 商城详情页ViewPager适配器
 */

public class ShopDetailsPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = ShopDetailsPagerAdapter.class.getSimpleName();

    /**
     * Read only when page 0 is first built in getItem.
     */
    private List<ShopServiceListResponse> storeServiceList;
    private String[] mProductCategory;
    private StoresBean storesBean;

    public ShopDetailsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mProductCategory = context.getResources().getStringArray(R.array.MallDetailCategory);
    }

    public List<ShopServiceListResponse> getStoreServiceList() {
        return storeServiceList;
    }

    public void setStoreServiceList(List<ShopServiceListResponse> storeServiceList) {
        this.storeServiceList = storeServiceList;
    }

    public void setStoresBean(StoresBean bean) {
        this.storesBean = bean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Always two pages, whatever the service list holds.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position is 0 or 1 here, because getCount limits it.
        return mProductCategory[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // FragmentPagerAdapter keeps a fragment once it is created for an item id. Because ids
        // equal positions, later calls to setStoreServiceList or setStoresBean do not reach pages that
        // already exist.
        switch (position) {
            case 0:
                fragment = ShopServicePurchaseFragment.newInstance(getStoreServiceList(), storesBean);
                break;
            case 1:
                // storesBean must already be set, since its id is read here; a null bean throws.
                fragment = MallEvaluateFragment.newInstance(storesBean.id, "");
                break;
        }
        // Any position other than 0 or 1 would return null, but getCount keeps positions in that
        // range.
        return fragment;
    }
}

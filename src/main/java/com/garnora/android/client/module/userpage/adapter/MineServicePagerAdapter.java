/*
 * Pager adapter with two tabs, for available and unavailable services. Each tab is a fragment
 * created with the same packageId and serviceId passed to the constructor.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garnora.android.client.module.userpage.fragment.ServiceAvailableFragment;
import com.garnora.android.client.module.userpage.fragment.ServiceUnAvailableFragment;

public class MineServicePagerAdapter extends FragmentPagerAdapter{
    private String serviceOrderTitile[] = new String[]{"可用服务", "不可用服务"};
    private String packageId;
    private String serviceId;

    public MineServicePagerAdapter(FragmentManager fm, String packageId, String serviceId) {
        super(fm);
        this.serviceId = serviceId;
        this.packageId = packageId;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null. getCount limits the pager to the two titles,
        // so those positions are not requested.
        Fragment mFragment = null;
        if (position == 0) {
            mFragment = ServiceAvailableFragment.newInstance(packageId, serviceId);
        } else if (position == 1) {
            mFragment = ServiceUnAvailableFragment.newInstance(packageId, serviceId);
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        // The title array fixes both the page count and, through getPageTitle, each tab's label.
        return serviceOrderTitile.length;
    }

    // 销毁列表中的坐标位置的View
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates unchanged to FragmentPagerAdapter.
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return serviceOrderTitile[position];
    }
}

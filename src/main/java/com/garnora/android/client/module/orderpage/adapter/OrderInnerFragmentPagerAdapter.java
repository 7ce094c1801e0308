/*
 * Supplies the tabs of an order-list ViewPager, with one OrderListFragment per tab whose status
 * filter depends on the tab position and on the order type given at construction. getItem first
 * calls initStatus to store a comma-separated status filter in a field, then asks the service or
 * commodity cache for that position. The cache builds a fragment from the stored filter only when
 * its weak reference is missing or cleared. The type strings "SERVICE" and "COMMODITY,PACKAGE"
 * select the tab count, the titles and the status sets; any other type gives zero tabs.
 */
package com.garnora.android.client.module.orderpage.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.garnora.android.client.module.orderpage.fragment.OrderListFragment;

import java.lang.ref.WeakReference;

public class OrderInnerFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Tab titles are indexed by position; the service list has five entries, matching getCount and
     * the five service cases in initStatus.
     */
    private String[] serviceOrderTitile = {"全部", "待支付", "待服务", "已完成", "已取消"};
    private String[] commodityOrderTitile = {"全部", "待支付", "待发货", "待收货", "已完成", "已取消"};
    /**
     * Per-position caches hold fragments weakly, so they can be garbage collected; a cleared
     * reference just means a new fragment is built on the next getItem.
     */
    private SparseArray<WeakReference<OrderListFragment>> mServiceOrderFragmentList = new SparseArray<>();
    private SparseArray<WeakReference<OrderListFragment>> mCommodityOrderFragmentList = new SparseArray<>();
    /**
     * Filter for the fragment about to be built. initStatus writes it and the getOrder methods
     * read it right after, so its value only means something inside one getItem call.
     */
    private String staus;
    private String type;

    public OrderInnerFragmentPagerAdapter(FragmentManager fm, String type) {
        super(fm);
        this.type = type;
    }

    @Override
    public OrderListFragment getItem(int position) {
        // This must run before the cache lookup, because a newly created fragment receives
        // whatever staus holds at that moment; for example, SERVICE at position 2 gets "1,2".
        initStatus(position);
        if (type.equals("SERVICE"))
            return getOrderService(position);
        else if (type.equals("COMMODITY,PACKAGE")) {
            return getOrderCommodity(position);
        }
        // Unknown types get no fragment; getCount returns 0 when type neither equals "SERVICE" nor
        // contains "COMMODITY,PACKAGE".
        return null;
    }

    @Override
    public int getCount() {
        if (type.equals("SERVICE")) {
            return 5;
        } else if (type.contains("COMMODITY,PACKAGE")) {
            return 6;
        } else {
            return 0;
        }
    }

    /*
    按页面位置设置请求列表的状态，多个状态用逗号隔开
     */
    private void initStatus(int position) {
        if (type.equals("SERVICE")) {
            if (position == 0)
                staus = "0,1,2,4,5";
            else if (position == 1)
                staus = "0";
            else if (position == 2)
                staus = "1,2";
            else if (position == 3)
                staus = "4,5";
            else if (position == 4)
                staus = "";
        } else if (type.equals("COMMODITY,PACKAGE")) {
            if (position == 0)
                staus = "0,1,2,3,4,5";
            else if (position == 1)
                staus = "0";
            else if (position == 2)
                staus = "1,2";
            else if (position == 3)
                staus = "3";
            else if (position == 4)
                staus = "4,5";
            else if (position == 5)
                staus = "";
        }
    }

    private OrderListFragment getOrderService(int position) {
        OrderListFragment orderListFragment = null;
        WeakReference<OrderListFragment> wrFragment = mServiceOrderFragmentList.get(position);
        if (wrFragment != null)
            orderListFragment = wrFragment.get();
        if (orderListFragment == null) {
            // A recreated fragment gets the staus just computed for this same position, so it
            // carries the same filter as the one it replaces.
            orderListFragment = OrderListFragment.newInstance(type, staus);
            mServiceOrderFragmentList.put(position, new WeakReference<>(orderListFragment));
        }
        return orderListFragment;
    }


    private OrderListFragment getOrderCommodity(int position) {
        OrderListFragment orderListFragment = null;
        WeakReference<OrderListFragment> wrFragment = mCommodityOrderFragmentList.get(position);
        if (wrFragment != null)
            orderListFragment = wrFragment.get();
        if (orderListFragment == null) {
            orderListFragment = OrderListFragment.newInstance(type, staus);
            mCommodityOrderFragmentList.put(position, new WeakReference<>(orderListFragment));
        }
        return orderListFragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        //position这个参数与页面对应的。就是说第一页，传入的position的值是0，你只要在这个方法里面，
        // 根据0去映射你第一页的标题名称。这个page的position是整个ViewPager控件的概念。
        if (type.equals("SERVICE")) {
            // The position indexes the title arrays directly, so it has to stay below 5 for
            // service and 6 for commodity.
            return serviceOrderTitile[position];
        } else if (type.equals("COMMODITY,PACKAGE")) {
            return commodityOrderTitile[position];
        } else {
            return "";
        }

    }

}

package com.garnora.android.client.module.mine.activity;

import android.os.Bundle;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.orderpage.fragment.OrderFragment;

/**
 * 我的订单: the order tab's OrderFragment (service and goods orders) under a title bar with a
 * back button.
 */
public class MineOrderActivity extends BaseToolBarActivity {

    @Override
    protected int initLayoutID() {
        return R.layout.activity_mine_order;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.mine_order_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // A re-created activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_container, OrderFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initViewsListener() {
    }

    @Override
    protected void loadData() {
    }
}

package com.garnora.android.client.module.mine.activity;

import android.os.Bundle;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.module.orderpage.fragment.OrderFragment;
import com.garnora.android.client.presenter.ToolBarPresenter;

/**
 * 我的订单: the order tab's OrderFragment (service and goods orders) under a title bar with a
 * back button. A StateActivity, as the order lists cast their activity to one.
 */
public class MineOrderActivity extends StateActivity {

    private ToolBarPresenter mToolBarPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        mToolBarPresenter = new ToolBarPresenter(this);
        mToolBarPresenter.setTitle(getString(R.string.mine_order_title));
        // A re-created activity gets its fragment back from the FragmentManager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_container, OrderFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        mToolBarPresenter.onDestroy();
        super.onDestroy();
    }
}

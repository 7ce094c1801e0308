package com.garnora.android.client.module.wallet.activity;

import android.os.Bundle;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.userpage.fragment.RechargeRecordFragment;

/**
 * 充值记录: hosts RechargeRecordFragment, the paged list of balance top-ups. Opened from the
 * recharge screen's toolbar.
 */
public class RechargeRecordActivity extends BaseToolBarActivity {

    @Override
    protected int initLayoutID() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public String initActivityTitle() {
        return "充值记录";
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flRecordContainer, new RechargeRecordFragment())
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

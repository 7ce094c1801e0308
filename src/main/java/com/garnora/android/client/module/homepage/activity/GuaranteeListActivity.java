package com.garnora.android.client.module.homepage.activity;

import android.os.Bundle;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.homepage.fragment.GuaranteeListFragment;

/**
 * 我的保单: the user's insurance policies of every status, listed by GuaranteeListFragment.
 */
public class GuaranteeListActivity extends BaseToolBarActivity {

    @Override
    protected int initLayoutID() {
        return R.layout.activity_guarantee_list;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.tv_guarantee_list_page_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // Replaced on every creation: the fragment keeps its status only in a field, so a
        // restored copy would have lost it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.guarantee_list_container, GuaranteeListFragment.newInstance(""))
                .commit();
    }

    @Override
    protected void initViewsListener() {
        findViewById(R.id.ivLeft).setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    protected void loadData() {

    }
}

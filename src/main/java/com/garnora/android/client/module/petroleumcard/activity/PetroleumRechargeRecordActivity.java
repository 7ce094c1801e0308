package com.garnora.android.client.module.petroleumcard.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.petroleumcard.fragment.PetroleumRecordFragment;
import com.garnora.android.client.utils.AppManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 充值记录: two tabs of PetroleumRecordFragment, instant recharges (type "0") and instalment
 * recharges (type "1").
 */
public class PetroleumRechargeRecordActivity extends BaseToolBarActivity {

    private static final String[] TITLES = {"即时充值", "分期充值"};
    private static final String[] TYPES = {"0", "1"};

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView ivLeft;
    private TextView tvTitle;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_petroleum_recharge_record;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvTitle.setText("充值记录");
    }

    @Override
    protected void initViewsListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AppManager.Instance.finishActivity(PetroleumRechargeRecordActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void loadData() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PetroleumRecordFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}

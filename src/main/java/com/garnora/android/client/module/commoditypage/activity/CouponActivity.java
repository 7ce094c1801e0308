package com.garnora.android.client.module.commoditypage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.module.commoditypage.adapter.CouponViewPagerAdapter;

/**
 * 优惠券: the user's coupons under the tabs 未使用 / 已使用 / 已过期. Opened with launch(.., "2") from
 * the mine page it only shows them; opened for a result (request 1025) from an order or an
 * insurance payment, a tap on a coupon returns it as "open_activity_key" (CouponAdapter).
 */
public class CouponActivity extends StateActivity {

    public static void launch(Activity activity, String from) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_coupon);
        dismissLoadingLayout();
        ((TextView) findViewById(R.id.flag_tv)).setText("优惠券");
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Null when opened for a result, which makes the rows selectable.
        String from = getIntent().getStringExtra("from");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new CouponViewPagerAdapter(getSupportFragmentManager(), from));
        tabLayout.setupWithViewPager(viewPager);
    }
}

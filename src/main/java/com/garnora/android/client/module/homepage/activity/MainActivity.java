package com.garnora.android.client.module.homepage.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.homepage.fragment.HomeFragment;
import com.garnora.android.client.module.mallpage.fragment.MallFragment;
import com.garnora.android.client.module.mine.fragment.MineFragment;
import com.garnora.android.client.module.orderpage.fragment.OrderFragment;
import com.garnora.android.client.module.shoppingcartpage.ShoppingCartFragment;
import com.garnora.android.client.module.update.CustomVersionDialogActivity;
import com.garnora.android.client.module.update.UpdateVersionService;
import com.garnora.android.client.service.InternetStatuReciver;
import com.garnora.android.client.utils.LocationUtil;
import com.garnora.android.client.utils.PermissionCheckUtil;
import com.garnora.android.client.utils.PushLocationUtil;
import com.garnora.sdk.update.AVersionService;

/**
 * 首页:底部标签(首页、门店、订单、购物车、我的)切换各自的 Fragment。
 * Tabs are switched with show/hide, so each fragment keeps its state and gets onHiddenChanged.
 * While it lives, the offline banner (InternetStatuReciver) follows the connection; on start it
 * asks UpdateVersionService whether a newer version is out, and PushLocationUtil uploads the
 * phone's position.
 */
public class MainActivity extends StateActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_mall, R.id.main_tab_order,
            R.id.main_tab_cart, R.id.main_tab_mine};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int current = -1;
    /**
     * LocationUtil's request code for the location permission.
     */
    private static final int LOCATION_REQUEST_CODE = 1000;
    /**
     * Registered here rather than in the manifest: it keeps its banner between broadcasts and adds
     * it to this screen's window.
     */
    private final InternetStatuReciver internetStatuReciver = new InternetStatuReciver();
    private PushLocationUtil pushLocationUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        }
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.main_tab_home);
        PermissionCheckUtil.requestAppPermission(this, true);
        registerReceiver(internetStatuReciver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent update = new Intent(this, UpdateVersionService.class);
        update.putExtra(AVersionService.KEY_CHECK_URL, IWebService.BASE_URL + IWebService.VERSION_UPDATA);
        update.putExtra(AVersionService.KEY_DIALOG_ACTIVITY, CustomVersionDialogActivity.class);
        startService(update);
        pushLocationUtil = new PushLocationUtil(this);
        pushLocationUtil.startLocation();
    }

    @Override
    protected void onDestroy() {
        pushLocationUtil.detachPresenter();
        unregisterReceiver(internetStatuReciver);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            transaction.add(R.id.main_container, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return MallFragment.newInstance("", "", "", "", true);
            case 2:
                return OrderFragment.newInstance();
            case 3:
                return new ShoppingCartFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * MallFragment asks for the location permission with request code 1000; LocationUtil starts
     * locating once it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST_CODE) {
            LocationUtil.getInstance().requestLocationPermissionResult(requestCode, permissions, grantResults);
        }
    }
}

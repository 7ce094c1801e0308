package com.garnora.android.client.module.device.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.module.device.fragment.MyDeviceFragment;

/**
 * 我的设备: hosts MyDeviceFragment (banner and device entries) under the toolbar.
 */
public class MyDeviceActivity extends BaseToolBarActivity {

    private MyDeviceFragment myDeviceFragment;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_my_device;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.device_my_device_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // After a re-creation the fragment manager has already restored the fragment.
        if (savedInstanceState != null) {
            myDeviceFragment = (MyDeviceFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.device_fragment_container);
        }
        if (myDeviceFragment == null) {
            myDeviceFragment = new MyDeviceFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.device_fragment_container, myDeviceFragment)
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

    /**
     * The fragment asks for the camera permission through this activity
     * (PermissionCheckUtil.requestPermission), so the answer arrives here and is handed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (myDeviceFragment != null) {
            myDeviceFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

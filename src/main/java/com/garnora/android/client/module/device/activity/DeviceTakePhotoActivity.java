package com.garnora.android.client.module.device.activity;

import android.os.Bundle;
import android.view.View;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.base.RefreshRecyclerViewPresenter;
import com.garnora.android.client.module.device.adapter.DevicePhotoListAdapter;
import com.garnora.android.client.module.device.business.DeviceBizFactory;
import com.garnora.android.client.module.device.business.DevicePhotoListBiz;
import com.garnora.android.client.module.device.business.IDiviceBiz;
import com.garnora.android.client.module.device.entity.TakePhotoResponse;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.widget.CustomToast;

/**
 * 远程拍照: asks the bound device to take a photo with its front ("font") or back ("back")
 * camera, and lists the device's photos (pull to refresh); a tapped photo opens full size.
 */
public class DeviceTakePhotoActivity extends BaseToolBarActivity implements View.OnClickListener {

    private static final String TYPE_FRONT = "font";
    private static final String TYPE_BACK = "back";

    private IDiviceBiz takePhotoBiz;
    private DevicePhotoListBiz photoListBiz;
    private RefreshRecyclerViewPresenter refreshRecyclerViewPresenter;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_device_take_photo;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.device_take_photo_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        takePhotoBiz = DeviceBizFactory.initDeviceBiz(IDiviceBiz.take_photo);
        photoListBiz = (DevicePhotoListBiz) DeviceBizFactory.initDeviceBiz(IDiviceBiz.photo_list);
    }

    @Override
    protected void initViews() {
        refreshRecyclerViewPresenter = new RefreshRecyclerViewPresenter(this,
                (RefreshRecyclerView) findViewById(R.id.device_photo_list)) {
            @Override
            public RecyclerAdapter getRecyclerAdapter() {
                return new DevicePhotoListAdapter(DeviceTakePhotoActivity.this);
            }

            @Override
            public void getData(int page, OnLoadDataListener listener) {
                // The whole list comes in one page.
                photoListBiz.getPhotoList(listener);
            }
        };
    }

    @Override
    protected void initViewsListener() {
        findViewById(R.id.btnTakeFrontPhoto).setOnClickListener(this);
        findViewById(R.id.btnTakeBackPhoto).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        refreshRecyclerViewPresenter.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTakeFrontPhoto:
                takePhoto(TYPE_FRONT);
                break;
            case R.id.btnTakeBackPhoto:
                takePhoto(TYPE_BACK);
                break;
            default:
                break;
        }
    }

    /**
     * Once the device has taken the photo, the list is loaded again so the new photo shows.
     */
    private void takePhoto(String type) {
        baseShowLoading();
        takePhotoBiz.doRequest(new OkhttpResponseListener<TakePhotoResponse>() {
            @Override
            public void onSuccess(TakePhotoResponse model) {
                baseHideLoading();
                CustomToast.Instance.showDefaultToast(getString(R.string.device_take_photo_sent));
                refreshRecyclerViewPresenter.autoRefresh();
            }

            @Override
            public void onFailure() {
                baseHideLoading();
            }
        }, type);
    }
}

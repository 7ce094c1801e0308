package com.garnora.android.client.module.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import cn.lemon.view.RefreshRecyclerView;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseToolBarActivity;
import com.garnora.android.client.base.RefreshRecyclerViewPresenter;
import com.garnora.android.client.module.device.adapter.DeviceVidelListAdapter;
import com.garnora.android.client.module.device.business.DeviceBizFactory;
import com.garnora.android.client.module.device.business.DeviceVedioListBiz;
import com.garnora.android.client.module.device.business.IDiviceBiz;
import com.garnora.android.client.module.device.entity.TakePhotoResponse;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.widget.CustomToast;

/**
 * 远程录像: asks the bound device to record a video of the chosen length (seconds) with its
 * front ("font") or back ("back") camera, and lists the device's videos (pull to refresh); a
 * tapped video plays in VedioPlayerActivity.
 */
public class DeviceTakeVedioActivity extends BaseToolBarActivity implements View.OnClickListener {

    private static final String TYPE_FRONT = "font";
    private static final String TYPE_BACK = "back";

    private RadioGroup rgVedioTime;
    private IDiviceBiz takeVedioBiz;
    private DeviceVedioListBiz vedioListBiz;
    private RefreshRecyclerViewPresenter refreshRecyclerViewPresenter;

    @Override
    protected int initLayoutID() {
        return R.layout.activity_device_take_vedio;
    }

    @Override
    public String initActivityTitle() {
        return getString(R.string.device_take_vedio_title);
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        takeVedioBiz = DeviceBizFactory.initDeviceBiz(IDiviceBiz.take_vedio);
        vedioListBiz = (DeviceVedioListBiz) DeviceBizFactory.initDeviceBiz(IDiviceBiz.vedio_list);
    }

    @Override
    protected void initViews() {
        rgVedioTime = (RadioGroup) findViewById(R.id.rgVedioTime);
        refreshRecyclerViewPresenter = new RefreshRecyclerViewPresenter(this,
                (RefreshRecyclerView) findViewById(R.id.device_vedio_list)) {
            @Override
            public RecyclerAdapter getRecyclerAdapter() {
                return new DeviceVidelListAdapter(DeviceTakeVedioActivity.this);
            }

            @Override
            public void getData(int page, OnLoadDataListener listener) {
                // The whole list comes in one page.
                vedioListBiz.getVideoList(listener);
            }
        };
    }

    @Override
    protected void initViewsListener() {
        findViewById(R.id.btnTakeFrontVedio).setOnClickListener(this);
        findViewById(R.id.btnTakeBackVedio).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        refreshRecyclerViewPresenter.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTakeFrontVedio:
                takeVedio(TYPE_FRONT);
                break;
            case R.id.btnTakeBackVedio:
                takeVedio(TYPE_BACK);
                break;
            default:
                break;
        }
    }

    /**
     * The recording length in seconds, from the checked choice.
     */
    private String getVedioTime() {
        switch (rgVedioTime.getCheckedRadioButtonId()) {
            case R.id.rbVedioTime30:
                return "30";
            case R.id.rbVedioTime20:
                return "20";
            default:
                return "10";
        }
    }

    /**
     * Once the device has recorded the video, the list is loaded again so the new video shows.
     */
    private void takeVedio(String type) {
        baseShowLoading();
        takeVedioBiz.doRequest(new OkhttpResponseListener<TakePhotoResponse>() {
            @Override
            public void onSuccess(TakePhotoResponse model) {
                baseHideLoading();
                CustomToast.Instance.showDefaultToast(getString(R.string.device_take_vedio_sent));
                refreshRecyclerViewPresenter.autoRefresh();
            }

            @Override
            public void onFailure() {
                baseHideLoading();
            }
        }, type, getVedioTime());
    }
}

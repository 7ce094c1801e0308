/*
 * Device home screen: on load it starts an IMEI request and a commodity request, shows the
 * commodity's picture in a Banner and opens its detail page when the banner is tapped. Each
 * feature entry (device info, last position, trace, remote photo, remote video, alert) first
 * checks through isBinded that UserInfoManager holds a non-empty IMEI, and shows a toast
 * otherwise. The bind entry goes through the camera permission check to open the QR scanner
 * instead, and onRequestPermissionsResult finishes that path after the user answers the system
 * dialog. Views are injected by ButterKnife in initViews, and the listener setup reads those
 * fields.
 */
package com.garnora.android.client.module.device.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.common.ZxingActivity;
import com.garnora.android.client.module.device.activity.BindDeviceActivity;
import com.garnora.android.client.module.device.activity.DeviceTakePhotoActivity;
import com.garnora.android.client.module.device.activity.DeviceTakeVedioActivity;
import com.garnora.android.client.module.device.activity.DeviceTraceActivity;
import com.garnora.android.client.module.device.activity.LastPositionActivity;
import com.garnora.android.client.module.device.business.DeviceBizFactory;
import com.garnora.android.client.module.device.business.IDiviceBiz;
import com.garnora.android.client.module.device.entity.ImeiBean;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.PermissionCheckUtil;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MyDeviceFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tvBindDevice)
    TextView tvBindDevice;
    @BindView(R.id.tvDeviceInfo)
    TextView tvDeviceInfo;
    @BindView(R.id.tvLastPosition)
    TextView tvLastPosition;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.tvRemotePhoto)
    TextView tvRemotePhoto;
    @BindView(R.id.tvRemoteVedio)
    TextView tvRemoteVedio;
    @BindView(R.id.tvAlert)
    TextView tvAlert;
    @BindView(R.id.banner)
    public Banner banner;
    /**
     * Set only by a successful banner request and handed to the detail page when the banner is
     * tapped.
     */
    private CommodityBean commodityBean;
    /**
     * Latest IMEI seen: refreshed from UserInfoManager by the getImei callback and by every
     * isBinded check, and set to null when the IMEI request fails.
     */
    private String imei;
    private IDiviceBiz imeiBiz;
    private IDiviceBiz diviceBannerBiz;

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_my_device;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Both business objects come from the same factory and are chosen by key string.
        imeiBiz = DeviceBizFactory.initDeviceBiz("getImei");
        diviceBannerBiz = DeviceBizFactory.initDeviceBiz("device_banner");
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields from the inflated view. initViewsListener dereferences them,
        // so it breaks if it runs before this.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initViewsListener() {
        tvBindDevice.setOnClickListener(this);
        tvDeviceInfo.setOnClickListener(this);
        tvLastPosition.setOnClickListener(this);
        tvPath.setOnClickListener(this);
        tvRemotePhoto.setOnClickListener(this);
        tvRemoteVedio.setOnClickListener(this);
        tvAlert.setOnClickListener(this);
        // 点击事件
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Every banner position opens the same product, because setBannerData is only ever
                // given one image.
                ActivityTransferData model = new ActivityTransferData();
                model.mCommodityBean = commodityBean;
                ActivityNavigationManager.getInstance().goActivity(mActivity,
                        CommodityDetailsActivity.class, model);
            }
        });
    }

    @Override
    protected void loadData() {
        // Both requests start without waiting for each other, and their results arrive later
        // through the listener callbacks.
        getImei();
        getDeviceBanner();
    }

    private void getDeviceBanner() {
        diviceBannerBiz.doRequest(new OkhttpResponseListener<CommodityBean>() {
            @Override
            public void onSuccess(CommodityBean model) {
                commodityBean = model;
                // Banner takes a list, so the single picture URL is wrapped in a one-element list.
                List<String> imagePaths = new ArrayList<>();
                imagePaths.add(model.pictureUrl);
                setBannerData(imagePaths);
            }

            @Override
            public void onFailure() {
                // With no product to show, the banner is hidden rather than left empty.
                banner.setVisibility(View.GONE);
            }
        });
    }


    private void setBannerData(List<String> imagePaths) {
        banner.setImages(imagePaths, new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView view, Object url) {
                // Each image loads fit-centred with a cross-fade, showing the default image while
                // loading and the failure image if the load fails.
                Glide.with(mActivity)
                        .load(url)
                        .fitCenter()
                        .crossFade()
                        .placeholder(R.mipmap.icon_image_default)
                        .error(R.mipmap.icon_image_failure)
                        .into(view);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the whole switch, and every branch breaks so that
        // the exit call is always reached.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.title_bar:
                AppManager.Instance.finishActivity();
                break;
            case R.id.tvBindDevice:
                // 还是判断权限，
                hasPermission();
                break;
            // Each feature branch below is gated by isBinded, which shows its own toast when no
            // device is bound, so a branch only acts when an IMEI is present.
            case R.id.tvDeviceInfo:
                // 设备信息
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity,
                            BindDeviceActivity.class);
                }
                break;
            case R.id.tvLastPosition:
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity,
                            LastPositionActivity.class);
                }
                // 最后位置
                break;
            case R.id.tvPath:
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity,
                            DeviceTraceActivity.class);
                }
                break;
            case R.id.tvRemotePhoto:
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity,
                            DeviceTakePhotoActivity.class);
                }
                break;
            case R.id.tvRemoteVedio:
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity,
                            DeviceTakeVedioActivity.class);
                }
                break;
            case R.id.tvAlert:
                if (isBinded()) {
                    // Even after the binding check passes, this entry only shows a "not yet open"
                    // toast.
                    CustomToast.Instance.showToastLong("暂未开放");
                }
                break;
            case R.id.tvLocation:
                if (isBinded()) {
                    CustomToast.Instance.showToastLong("功能开发中...");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Re-reads the IMEI from UserInfoManager on each call instead of using the field, so a value
     * stored elsewhere counts at once. A null or empty IMEI shows a "please bind a device first"
     * toast and returns false.
     */
    private boolean isBinded() {
        imei = UserInfoManager.getImei();
        if (TextUtils.isEmpty(imei)) {
            CustomToast.Instance.showDefaultToast("请先绑定设备");
            return false;
        }
        return true;
    }

    /**
     * On success the field is reloaded from UserInfoManager rather than from the returned
     * ImeiBean, and on failure it is cleared to null.
     */
    private void getImei() {
        imeiBiz.doRequest(new OkhttpResponseListener<ImeiBean>() {
            @Override
            public void onSuccess(ImeiBean model) {
                imei = UserInfoManager.getImei();
            }

            @Override
            public void onFailure() {
                imei = null;
            }
        });
    }

    /**
     * Opens the scanner at once if camera permission is already granted. Otherwise it asks for the
     * permission, and the answer comes back through onRequestPermissionsResult.
     */
    private void hasPermission() {
        boolean hasCameraPermission = PermissionCheckUtil.checkCameraPermission();
        if (hasCameraPermission) {// 有权限
            ActivityNavigationManager.getInstance().goActivity(mActivity, ZxingActivity.class);
        } else {
            // 请求权限
            PermissionCheckUtil.requestPermission(mActivity,
                    Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the app's own request code is handled, and only the first result is read because
        // just one permission was asked for. An empty result array, which Android delivers when
        // the request is interrupted, is ignored.
        if (requestCode == PermissionCheckUtil.APP_PERMISSION_REQUEST_CODE
                && grantResults.length > 0) {
            int grantResult = grantResults[0];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                onPermissionYes();
            } else {
                onPermissionNo();
            }
        }
    }

    /**
     * Grant path: opens the same scanner as the already-granted branch of hasPermission.
     */
    void onPermissionYes() {
        ActivityNavigationManager.getInstance().goActivity(mActivity, ZxingActivity.class);
    }

    /**
     * Denial path: the scanner is not opened, and a toast says the scan function cannot be used.
     */
    void onPermissionNo() {
        CustomToast.Instance.showDefaultToast("您已摄像头权限，无法使用扫码功能");
    }
}

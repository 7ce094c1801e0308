/*
 * Shows the device feature grid and a one-image promotion banner. loadData starts two requests
 * through IDiviceBiz objects created in initVariable: one refreshes the IMEI and one fetches a
 * CommodityBean whose picture fills the banner. Clicking the banner opens that commodity's
 * details. Each feature tile first reads a non-empty IMEI from UserInfoManager before opening its
 * screen. The bind tile instead checks camera permission, then either opens the QR scanner or asks
 * for the permission and finishes in onRequestPermissionsResult. initViewsListener uses the views
 * bound in initViews, so the binding must come first.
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
public class MyDeviceGridFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.tvAlert)
    TextView tvAlert;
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

    /**
     * imeiBiz serves getImei and diviceBannerBiz serves getDeviceBanner. Both are built once,
     * in initVariable.
     */
    private IDiviceBiz imeiBiz;
    /**
     * Set to null when getImei fails and reloaded from UserInfoManager when it succeeds. isBinded
     * also reloads it on every click, so the click checks never rely on an earlier value.
     */
    private String imei;
    private IDiviceBiz diviceBannerBiz;
    /**
     * Commodity from the last successful banner request. It stays null until getDeviceBanner
     * succeeds, and the banner click passes whatever it holds at that moment.
     */
    private CommodityBean commodityBean;

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_my_device_grid;
    }

    @Override
    protected void initVariable(Bundle mSavedInstanceState) {
        // Each string key goes to DeviceBizFactory, which returns the IDiviceBiz that loadData's
        // two requests run through.
        imeiBiz = DeviceBizFactory.initDeviceBiz("getImei");
        diviceBannerBiz = DeviceBizFactory.initDeviceBiz("device_banner");
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields from the inflated view. initViewsListener dereferences those
        // fields, so calling it before this would throw a NullPointerException.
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
        // Both each label and its enclosing container get the listener, and onClick maps each pair
        // to one case. A tap anywhere on a tile therefore behaves the same.
        view.findViewById(R.id.llBindDevice).setOnClickListener(this);
        view.findViewById(R.id.llDeviceInfo).setOnClickListener(this);
        view.findViewById(R.id.llLastPosition).setOnClickListener(this);
        view.findViewById(R.id.llPath).setOnClickListener(this);
        view.findViewById(R.id.llRemotePhoto).setOnClickListener(this);
        view.findViewById(R.id.llRemoteVedio).setOnClickListener(this);
        view.findViewById(R.id.llAlert).setOnClickListener(this);
        tvAlert.setOnClickListener(this);
        // Every banner position opens the same commodity, because only one image is ever loaded.
        // If the banner request has not yet succeeded, a null commodityBean is passed.
        banner.setOnBannerClickListener(
            new Banner.OnBannerClickListener() {
                @Override
                public void OnBannerClick(View view, int position) {
                    ActivityTransferData data = new ActivityTransferData();
                    data.mCommodityBean = commodityBean;
                    ActivityNavigationManager.getInstance()
                        .goActivity(mActivity, CommodityDetailsActivity.class, data);
                }
            });
    }

    @Override
    protected void loadData() {
        // The two requests are independent, and neither callback reads the other's result.
        getImei();
        getDeviceBanner();
    }

    private void getDeviceBanner() {
        diviceBannerBiz.doRequest(new OkhttpResponseListener<CommodityBean>() {
                                      @Override
                                      public void onSuccess(CommodityBean model) {
                                          // Saved for the banner click handler. The image list
                                          // always holds exactly one entry: this commodity's
                                          // picture URL.
                                          commodityBean = model;
                                          ArrayList<String> imageList = new ArrayList<>();
                                          imageList.add(model.pictureUrl);
                                          setBannerData(imageList);
                                      }

                                      @Override
                                      public void onFailure() {
                                          // Once hidden, the banner cannot be clicked, so a failed
                                          // request never leads to opening details with a null
                                          // commodity.
                                          banner.setVisibility(View.GONE);
                                      }
                                  }
        );
    }

    private void setBannerData(List<String> imageList) {
        // Glide is given the host activity. A placeholder shows while the image
        // loads, and the failure image shows if it fails.
        banner.setImages(imageList, new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView view, Object url) {
                Glide.with(mActivity).load(url).fitCenter().crossFade().placeholder(R.mipmap.icon_image_default)
                    .error(R.mipmap.icon_image_failure).into(view);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket the whole switch with no early return, so every
        // click reaches the exit call. Ids not listed simply do nothing.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.title_bar:
                AppManager.Instance.finishActivity();
                break;
            case R.id.tvBindDevice:
            case R.id.llBindDevice:
                // Binding a device needs no existing IMEI. It goes straight to the camera
                // permission check for the scanner.
                hasPermission();
                break;
            case R.id.tvDeviceInfo:
            case R.id.llDeviceInfo:
                // isBinded also shows its own toast when no device is bound, so these cases need
                // no else branch.
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity, BindDeviceActivity.class);
                }
                break;
            case R.id.tvLastPosition:
            case R.id.llLastPosition:
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity, LastPositionActivity.class);
                }
                break;
            case R.id.tvPath:
            case R.id.llPath:
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity, DeviceTraceActivity.class);
                }
                break;
            case R.id.tvRemotePhoto:
            case R.id.llRemotePhoto:
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity, DeviceTakePhotoActivity.class);
                }
                break;
            case R.id.tvRemoteVedio:
            case R.id.llRemoteVedio:
                if (isBinded()) {
                    ActivityNavigationManager.getInstance().goActivity(mActivity,
                        DeviceTakeVedioActivity.class);
                }
                break;

            case R.id.tvAlert:
            case R.id.llAlert:
                if (isBinded()) {
                    // This tile is gated by binding like the others, but it only shows a toast
                    // saying the feature is not open yet.
                    CustomToast.Instance.showToastLong("暂未开放");
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private boolean isBinded() {
        // Reads the store on each call instead of trusting the field. A null or empty IMEI shows a
        // "bind a device first" toast and returns false.
        imei = UserInfoManager.getImei();
        if (!TextUtils.isEmpty(imei)) {
            return true;
        } else {
            CustomToast.Instance.showDefaultToast("请先绑定设备");
            return false;
        }

    }

    private void getImei() {
        imeiBiz.doRequest(new OkhttpResponseListener<ImeiBean>() {

            @Override
            public void onFailure() {
                imei = null;
            }

            @Override
            public void onSuccess(ImeiBean model) {
                // The returned ImeiBean is not read; the field is taken from UserInfoManager
                // instead.
                imei = UserInfoManager.getImei();
            }
        });
    }

    private void hasPermission() {
        // If camera permission is already granted, the scanner opens at once. Otherwise the system
        // dialog is shown and its answer arrives in onRequestPermissionsResult.
        if (PermissionCheckUtil.checkCameraPermission()) {
            ActivityNavigationManager.getInstance().goActivity(mActivity, ZxingActivity.class);
        } else {
            PermissionCheckUtil.requestPermission(mActivity, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers with PermissionCheckUtil's request code are handled, and only the first
        // result is read, because a single CAMERA permission is requested. An empty result array,
        // which Android delivers when the request is interrupted, is ignored.
        if (requestCode == PermissionCheckUtil.APP_PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            int grantResult = grantResults[0];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                onPermissionYes();
            } else {
                onPermissionNo();
            }
        }
    }

    void onPermissionYes() {
        // Opens the same scanner as the already-granted path in hasPermission.
        ActivityNavigationManager.getInstance().goActivity(mActivity, ZxingActivity.class);
    }

    void onPermissionNo() {
        CustomToast.Instance.showDefaultToast("您已摄像头权限，无法使用扫码功能");
    }

}

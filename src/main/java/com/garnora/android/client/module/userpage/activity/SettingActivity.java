package com.garnora.android.client.module.userpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.common.ServerAddressManager;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.dialog.AddressSwitchDialog;
import com.garnora.android.client.module.userpage.entity.UploadImageResponse;
import com.garnora.android.client.module.userpage.event.LogoutFinalEvent;
import com.garnora.android.client.module.userpage.event.WxLogoutEvent;
import com.garnora.android.client.service.CommonHandler;
import com.garnora.android.client.user.entity.UserInfo;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.SelectPicPopupWindow;
import com.garnora.sdk.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 设置页面, opened from the profile page for a real or a WeChat-only log-in: avatar and nickname,
 * change password, switch the server address, show the version, and log out.
 */
public class SettingActivity extends StateActivity implements View.OnClickListener,
        SelectPicPopupWindow.SelectPicPopupWindowListener {

    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_PICTURE = 2;
    private static final int REQUEST_CAMERA = 3;

    private ImageView ivLeft;
    private TextView tvTitle;
    private View rlHead;
    private SimpleDraweeView ivHead;
    private View rlNickname;
    private TextView tvNickname;
    private SelectPicPopupWindow selectPicPopupWindow;
    private View rlModifyPwd;
    private View rlServerAddress;
    private TextView tvServerAddress;
    private TextView tvVersion;
    private Button btnLogout;
    private AddressSwitchDialog addressSwitchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.flag_tv);
        rlHead = findViewById(R.id.rl_head);
        ivHead = (SimpleDraweeView) findViewById(R.id.iv_head);
        rlNickname = findViewById(R.id.rl_nickname);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        rlModifyPwd = findViewById(R.id.rl_modify_pwd);
        rlServerAddress = findViewById(R.id.rl_server_address);
        tvServerAddress = (TextView) findViewById(R.id.tv_server_address);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        btnLogout = (Button) findViewById(R.id.btn_logout);

        tvTitle.setText("设置");
        tvServerAddress.setText(ServerAddressManager.getCurrentUrl());
        tvVersion.setText(getString(R.string.app_version_prefix) + AppManager.Instance.getVersionName());
        // A WeChat-only log-in has no account profile or password to change.
        int accountRows = UserInfoManager.isReallyLogin() ? View.VISIBLE : View.GONE;
        rlHead.setVisibility(accountRows);
        rlNickname.setVisibility(accountRows);
        rlModifyPwd.setVisibility(accountRows);
        tvNickname.setText((String) SPUtils.Instance.get("nick_name", ""));
        showHead((String) SPUtils.Instance.get("headImgurl", ""));

        ivLeft.setOnClickListener(this);
        rlHead.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        rlModifyPwd.setOnClickListener(this);
        rlServerAddress.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.rl_head:
                if (selectPicPopupWindow == null) {
                    selectPicPopupWindow = new SelectPicPopupWindow(this);
                    selectPicPopupWindow.setSelectPicPopupWindowListener(this);
                }
                selectPicPopupWindow.show(v);
                break;
            case R.id.rl_nickname:
                // NickNameActivity refuses the unchanged name, so it gets the current one.
                Intent nick = new Intent(this, NickNameActivity.class);
                nick.putExtra("nick", tvNickname.getText().toString());
                startActivityForResult(nick, REQUEST_NICKNAME);
                break;
            case R.id.rl_modify_pwd:
                startActivity(new Intent(this, ModifyWholePwdActivity.class));
                break;
            case R.id.rl_server_address:
                showAddressSwitchDialog();
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void takePic() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_PICTURE);
    }

    @Override
    public void takePhone() {
        // Without an output file the camera hands back a small picture in the "data" extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_NICKNAME) {
            tvNickname.setText(data.getStringExtra("nick_name"));
        } else if (requestCode == REQUEST_PICTURE && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                uploadHead(bytes.toByteArray());
            } catch (IOException e) {
                CustomToast.Instance.showDefaultToast("读取图片失败");
            }
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            uploadHead(bytes.toByteArray());
        }
    }

    /**
     * The picture goes up as base64 (CommonHandler.setImageIcon); its URL then becomes the
     * user's pictureUrl (modifyUserInfo), which the profile page shows.
     */
    private void uploadHead(byte[] jpeg) {
        showLoadingLayout();
        CommonHandler.Instance.setImageIcon(Base64.encodeToString(jpeg, Base64.NO_WRAP),
                new CommonOkhttpResponseListener<UploadImageResponse>() {
                    @Override
                    public void onSuccess(UploadImageResponse response) {
                        CommonHandler.Instance.modifyUserInfo(response.imageUrl, new CommonOkhttpResponseListener<UserInfo>() {
                            @Override
                            public void onSuccess(final UserInfo userInfo) {
                                SPUtils.Instance.put("headImgurl", userInfo.pictureUrl);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingLayout();
                                        showHead(userInfo.pictureUrl);
                                        CustomToast.Instance.showDefaultToast("头像修改成功");
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                headFailed();
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        headFailed();
                    }
                });
    }

    private void headFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingLayout();
                CustomToast.Instance.showDefaultToast("头像修改失败");
            }
        });
    }

    private void showHead(String url) {
        if (TextUtils.isEmpty(url)) {
            ivHead.setImageResource(R.mipmap.my_icon_head_default);
        } else {
            FrescoImageLoader.displayImage(url, ivHead);
        }
    }

    /**
     * The picked alias is looked up in R.xml.serveraddress (or its edited copy), saved, and used
     * for every later request of this run.
     */
    private void showAddressSwitchDialog() {
        if (addressSwitchDialog == null) {
            addressSwitchDialog = new AddressSwitchDialog(this);
            addressSwitchDialog.setIservice(new AddressSwitchDialog.IService() {
                @Override
                public void currentText(String address) {
                    String url = ServerAddressManager.getBaseUrlByKey(SettingActivity.this, address);
                    if (!TextUtils.isEmpty(url)) {
                        ServerAddressManager.saveCurrentUrl(url);
                        tvServerAddress.setText(url);
                        CustomToast.Instance.showDefaultToast("已切换到" + address);
                    }
                    addressSwitchDialog.dismissWithAnimation();
                }
            });
        }
        addressSwitchDialog.show();
    }

    /**
     * Clears the stored session and tells the application (Retrofit headers) and the profile page
     * (counters, WeChat header) that the user is gone.
     */
    private void logout() {
        UserInfoManager.clearUserInfo();
        RxBus.getInstance().post(5031, new LogoutFinalEvent());
        RxBus.getInstance().post(new WxLogoutEvent());
        CustomToast.Instance.showDefaultToast("已退出登录");
        finish();
    }
}

/*
 * Unbinds a device from the current user. doRequest takes the IMEI from its first parameter and
 * posts it, together with the user id, to the unbind endpoint. On success it shows a toast,
 * removes the "device_imei" preference and then passes the model on. On failure it calls the base
 * listener's onFailure and then the caller's.
 */
package com.garnora.android.client.module.device.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.device.entity.ImeiBean;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.SpManager;

import java.util.HashMap;

public class UnBindDiviceBiz extends BaseBiz implements IDiviceBiz {

    private void unBindDevice(final OkhttpResponseListener listener, String imei) {
        String url = IWebService.BASE_URL + "api/device/unbind";
        HashMap<String, String> map = new HashMap<>();
        // Sends the current user's id read when the request is built, alongside the IMEI given by
        // the caller.
        map.put("userId", UserInfoManager.getUserId());
        map.put("imei", imei);
        OKHttpUtil.retrofitPost(url, map, new OkhttpResponseListener<ImeiBean>() {
            @Override
            public void onSuccess(ImeiBean model) {
                CustomToast.Instance.showDefaultToast("解绑成功");
                // Removed before the caller's onSuccess runs. This clears the key that
                // BindDiviceBiz and DeviceImeiBiz write.
                SpManager.remove("device_imei");
                listener.onSuccess(model);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }
        });
    }

    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        // Only params[0] is used; calling with no parameters throws
        // ArrayIndexOutOfBoundsException.
        unBindDevice(listener, params[0]);
    }
}

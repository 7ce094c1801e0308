/*
 * Binds a device to the current user. doRequest takes the IMEI from its first parameter and posts
 * it, together with the user id, to the bind endpoint. On success it shows a toast, saves the IMEI
 * under the "device_imei" preference key and then passes the model on. On failure it calls the
 * base listener's onFailure and then the caller's.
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

public class BindDiviceBiz extends BaseBiz implements IDiviceBiz {

    private void bind(final String imei, final OkhttpResponseListener listener) {
        String url = IWebService.BASE_URL + "api/device/bind";
        HashMap<String, String> map = new HashMap<>();
        // The user id is read when the request is built, so it reflects whoever is logged in at
        // that moment.
        map.put("userId", UserInfoManager.getUserId());
        map.put("imei", imei);

        OKHttpUtil.retrofitPost(url, map, new OkhttpResponseListener<ImeiBean>() {
            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(ImeiBean model) {
                CustomToast.Instance.showDefaultToast("绑定成功");
                // Saved before the caller's onSuccess runs, so the caller already sees the new
                // IMEI under this key. UnBindDiviceBiz removes the same key.
                SpManager.putStringValue("device_imei", imei);
                listener.onSuccess(model);
            }
        });
    }

    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        // Only params[0] is read. Calling with no parameters throws
        // ArrayIndexOutOfBoundsException.
        bind(params[0], listener);
    }
}

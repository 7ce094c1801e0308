/*
 * Makes sure an IMEI is available for the current user. If UserInfoManager already has one, the
 * listener succeeds at once with a null model. Otherwise it fetches the user's device record,
 * saves its IMEI under "device_imei" and then passes the model on.
 */
package com.garnora.android.client.module.device.business;

import android.text.TextUtils;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.device.entity.ImeiBean;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.garnora.sdk.utils.SpManager;

public class DeviceImeiBiz extends BaseBiz implements IDiviceBiz {

    @Override
    public <T> void doRequest(OkhttpResponseListener<T> listener, String... params) {
        // params is not read; the IMEI comes from UserInfoManager.
        getImei(listener);
    }

    private void getImei(final OkhttpResponseListener listener) {
        String deviceImei = UserInfoManager.getImei();
        if (!TextUtils.isEmpty(deviceImei)) {
            // A null model means the IMEI was already known, so callers must not dereference the
            // model on this path.
            listener.onSuccess(null);
        } else {
            // Reached only when the IMEI is null or empty. The user id is appended to the query
            // string as is.
            String url = IWebService.BASE_URL + "api/device/get?userId=" + UserInfoManager.getUserId();
            OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<ImeiBean>() {
                @Override
                public void onFailure() {
                    super.onFailure();
                    listener.onFailure();
                }

                @Override
                public void onSuccess(ImeiBean model) {
                    // Saved under the same key that BindDiviceBiz writes and UnBindDiviceBiz
                    // removes, before the caller is told of success.
                    SpManager.putStringValue("device_imei", model.imei);
                    listener.onSuccess(model);
                }
            });
        }
    }
}

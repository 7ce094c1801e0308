/*
 * Request body for binding a device: the constructor fills userId from UserInfoManager, and the
 * caller sets imei before sending.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.model.ModelJsonRequest;
import com.garnora.android.client.module.userpage.UserInfoManager;

public class DeviceBindRequest extends ModelJsonRequest {
    public String userId;
    public String imei;


    public DeviceBindRequest() {
        super();
        userId = UserInfoManager.getUserId();
    }
}

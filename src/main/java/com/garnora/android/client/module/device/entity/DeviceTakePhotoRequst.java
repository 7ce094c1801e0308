/*
 * Request body for a remote photo capture: the constructor copies the stored IMEI from
 * UserInfoManager, and the caller sets type.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.model.ModelJsonRequest;
import com.garnora.android.client.module.userpage.UserInfoManager;

public class DeviceTakePhotoRequst extends ModelJsonRequest {


    private String imei;
    public String type;

    public DeviceTakePhotoRequst() {
        super();
        imei = UserInfoManager.getImei();
    }
}

/*
 * Request body for a remote video capture: the constructor copies the stored IMEI from
 * UserInfoManager, and the caller fills time and type.
 */
package com.garnora.android.client.module.device.entity;

import com.garnora.android.client.model.ModelJsonRequest;
import com.garnora.android.client.module.userpage.UserInfoManager;

public class DeviceTakeVideoRequst extends ModelJsonRequest {


    private String imei;

    public String time;
    public String type;

    public DeviceTakeVideoRequst() {
        super();
        imei = UserInfoManager.getImei();
    }
}

/*
 * Wraps one VehicleBean so it can be passed on as a serializable event.
 */
package com.garnora.android.client.module.userpage.event;

import com.garnora.android.client.user.entity.VehicleBean;

import java.io.Serializable;

/**
 * 删除车辆时候就车辆进行传递
 */
public class DeleteCarEvent implements Serializable {

    public VehicleBean bean;

}

/*
 * Serializable event that carries one VehicleBean whose state has changed.
 */
package com.garnora.android.client.module.userpage.event;

import com.garnora.android.client.user.entity.VehicleBean;

import java.io.Serializable;

public class ChangeStateEvent implements Serializable {

    public VehicleBean bean;

}

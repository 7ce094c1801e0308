/*
 * Creates one VehicleHolder per row and passes along isVehicleInsured, which decides whether
 * tapping a row returns that vehicle to the calling screen.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.user.entity.VehicleBean;

public class VehicleManagerAdapter extends RecyclerAdapter<VehicleBean> {

    public VehicleManagerAdapter(Context context) {
        super(context);
    }

    /**
     * Read only in onCreateBaseViewHolder, so set it before rows are created; holders that already
     * exist keep the value they got.
     */
    public boolean isVehicleInsured;
    public void setVehicleInsured(boolean vehicleInsured) {
        this.isVehicleInsured=vehicleInsured;
    }
    @Override
    public BaseViewHolder<VehicleBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        VehicleHolder vehicleHolder = new VehicleHolder(parent);
        vehicleHolder.setType(isVehicleInsured);
        return vehicleHolder;
    }
}

/*
 * Binds one VehicleBean to a list row that reuses the receiving-address layout, showing owner,
 * phone, vehicle type and licence number. onInitializeView looks up the views once, then each
 * setData fills them and attaches new click listeners that capture the bound bean, so a recycled
 * row acts on its current vehicle. Selecting and deleting are not done here: the row posts a
 * ChangeStateEvent or DeleteCarEvent on RxBus for a subscriber elsewhere, while editing opens
 * AddVehicleActivity for a result. Tapping a row only does something when the adapter has called
 * setType(true).
 */
package com.garnora.android.client.module.userpage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.userpage.activity.AddVehicleActivity;
import com.garnora.android.client.module.userpage.activity.AddVehicleInfoActivity;
import com.garnora.android.client.module.userpage.event.ChangeStateEvent;
import com.garnora.android.client.module.userpage.event.DeleteCarEvent;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class VehicleHolder extends BaseViewHolder<VehicleBean> {

    private TextView tvUserName;
    private TextView tvUserMobile;
    private TextView tvVehicleType;
    private TextView tvUserAddress;
    private TextView tvLicenceNumber;
    private TextView tvEdit;
    private TextView tvDeleted;
    private CheckedTextView cbAgree_tv;
    /**
     * Set by the adapter through setType right after construction; left false, onItemViewClick
     * ignores row taps.
     */
    private boolean isVehicleInsured;

    public VehicleHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_receiving_address);
    }



    public void setType(boolean isVehicleInsured) {
        this.isVehicleInsured = isVehicleInsured;
    }



    @Override
    public void onInitializeView() {
        super.onInitializeView();
        itemView.setId(R.id.itemView);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserMobile = findViewById(R.id.tvUserMobile);
        tvUserAddress = findViewById(R.id.tvUserAddress);
        tvVehicleType = findViewById(R.id.tvVehicleType);
        tvLicenceNumber = findViewById(R.id.tvLicenceNumber);
        tvEdit = findViewById(R.id.tvEdit);
        tvDeleted = findViewById(R.id.tvDeleted);
        cbAgree_tv = findViewById(R.id.cbAgree_tv);

        // The layout is shared with addresses, so the vehicle-only fields are made visible and the
        // address line is hidden.
        tvVehicleType.setVisibility(View.VISIBLE);
        tvLicenceNumber.setVisibility(View.VISIBLE);
        tvUserAddress.setVisibility(View.GONE);

    }

    @Override
    public void setData(final VehicleBean bean) {
        super.setData(bean);

        tvUserName.setText(bean.owner);
        tvUserMobile.setText(bean.phone);
        tvVehicleType.setText(bean.mode);
        tvLicenceNumber.setText(bean.license);
        // The chosen vehicle is marked with the string "1" and any other value leaves the box
        // unchecked; both branches are needed because a recycled row may still show the previous
        // row's checked state.
        if (bean.selected.equals("1")) //被选中的
        {
            cbAgree_tv.setChecked(true);
        } else {
            cbAgree_tv.setChecked(false);
        }
        cbAgree_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // CheckedTextView does not toggle itself on click, so isChecked still holds the
                // state set in setData, and a checked row cannot be unchecked from here.
                if (cbAgree_tv.isChecked()) {
                    // already selected, nothing to change
                } else {

                    ChangeStateEvent changeStateEvent = new ChangeStateEvent();
                    changeStateEvent.bean = bean;
                    RxBus.getInstance().post(changeStateEvent);
                    // Only the tapped row is checked locally; clearing the previously chosen row
                    // is left to whoever handles the event.
                    cbAgree_tv.setChecked(true);

                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityTransferData data = new ActivityTransferData();
                data.mVehicleBean = bean;
                // The row's context is cast to Activity, so these rows must live inside an
                // Activity for the edit screen to open.
                ActivityNavigationManager.getInstance().goActivityForResult((Activity) itemView.getContext(), AddVehicleActivity.class, data);
                ((Activity) itemView.getContext()).overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tvDeleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                DeleteCarEvent deleteCarEvent = new DeleteCarEvent();
                deleteCarEvent.bean = bean;
                RxBus.getInstance().post(deleteCarEvent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void onItemViewClick(VehicleBean bean) {
        // Example: with isVehicleInsured true, tapping a row stores the bean in
        // GenAndApplication.vehicleBean, puts it under "cur_data", sets that intent as the
        // RESULT_OK result, hands the same intent to jumpToActivity and finishes the current
        // screen; the result is set before finish so the caller receives it.
        if (isVehicleInsured) {

            Intent intent = new Intent(itemView.getContext(), AddVehicleInfoActivity.class);
            GenAndApplication.vehicleBean = bean;
            intent.putExtra("cur_data", bean);
            ((Activity) itemView.getContext()).setResult(Activity.RESULT_OK, intent);
            CommonUtil.Instance.jumpToActivity(itemView.getContext(), intent);
            ((Activity) itemView.getContext()).finish();
        }

    }

}

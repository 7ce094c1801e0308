/*
 * Binds one ServiceResponse area row: its city and district line, the inner service rows, and a
 * control that opens AvaliableMallActivity for that area. Inner rows are built by a
 * ServiceInnerAdapter and added as plain child views of a LinearLayout, so they are not recycled.
 * The status fixed at construction decides whether the mall selection control is hidden.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.module.userpage.activity.AvaliableMallActivity;
import com.garnora.android.client.module.userpage.entity.ServiceResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ServiceHolder extends BaseViewHolder<ServiceResponse> {

    private TextView mall_address_tv;
    private TextView mall_select_tv;
    private LinearLayout itemContainerLayout;
    private String status;

    /**
     * The status is the same for every row of one adapter and does not change after construction.
     */
    public ServiceHolder(ViewGroup parent, String status) {
        super(parent, R.layout.item_service);
        this.status = status;
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        mall_address_tv = (TextView) findViewById(R.id.mall_address_tv);
        mall_select_tv = (TextView) findViewById(R.id.mall_select_tv);
        itemContainerLayout = (LinearLayout) findViewById(R.id.item_container_layout);
    }

    @Override
    public void setData(final ServiceResponse data) {
        super.setData(data);
        if (data != null) {
            // Example: city "A" and district "B" are shown as "A-B"; a null part appears as the
            // text null.
            mall_address_tv.setText(data.city+"-"+data.district);
            final List<ServiceResponse.InnerServiceBean> serviceList = data.list;
            // Old inner rows are removed before the new ones are added, so a rebound holder
            // neither stacks them nor keeps them for an area without services.
            itemContainerLayout.removeAllViews();
            if (serviceList != null && serviceList.size() > 0) {
                // Each inner row is produced with a null convertView, so every call inflates a
                // fresh view. The loop adds the rows in list order.
                ServiceInnerAdapter serviceInnerAdapter = new ServiceInnerAdapter(GenAndApplication.context, serviceList, R.layout.item_service_layout);
                for (int i = 0; i < serviceInnerAdapter.getCount(); i++) {
                    itemContainerLayout.addView(serviceInnerAdapter.getView(i, null, itemContainerLayout));
                }
            }
            //服务状态(0-未使用，1-已使用，2-服务已过期)
            if (!TextUtils.isEmpty(status)) {
                // Status "0" hides the mall selection control, and any other non-empty status
                // makes the address line visible. An empty or null status changes neither view.
                if ("0".equals(status)) {
                    mall_select_tv.setVisibility(View.GONE);
                } else {
                    mall_address_tv.setVisibility(View.VISIBLE);
                }
            }
            mall_select_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The application context is used here, so FLAG_ACTIVITY_NEW_TASK is needed to
                    // start an activity from outside an activity. The whole area object is sent
                    // under the key data, so ServiceResponse must be storable as an intent extra.
                    Intent intent = new Intent(GenAndApplication.context, AvaliableMallActivity.class);
                    intent.putExtra("data", data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GenAndApplication.context.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}

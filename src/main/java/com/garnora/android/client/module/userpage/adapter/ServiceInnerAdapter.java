/*
 * Fills one inner service row of a service area: its name, picture, an optional time window and a
 * use-now button. The button's look and enabled state follow the service status. Tapping it opens
 * OrderQrCodeActivity for that service as a package order.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.CommonAdapter;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.ViewHolder;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.orderpage.activity.OrderQrCodeActivity;
import com.garnora.android.client.module.userpage.entity.ServiceResponse;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ServiceInnerAdapter extends CommonAdapter<ServiceResponse.InnerServiceBean> {

    /**
     * The raw List is passed on as given. Its items must be ServiceResponse.InnerServiceBean,
     * since convert receives them as that type.
     */
    public ServiceInnerAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ServiceResponse.InnerServiceBean data) {
        TextView noteTv = holder.getView(R.id.note_tv);
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView serviceNowTv = holder.getView(R.id.service_now_tv);
        noteTv.setText(data.serviceName);
        SimpleDraweeView ivImage = holder.getView(R.id.iv_image);
        FrescoImageLoader.displayImage(data.pictureUrl, ivImage);
        //服务时间是否限制(0：不限制 1：限制)
        String timeRestricted = data.timeRestricted;
        // Only exactly "0" hides the time. Any other value, including null, shows
        // beginTime-overTime; for example 09:00 and 18:00 give 09:00-18:00.
        if ("0".equals(timeRestricted)) {
            timeTv.setVisibility(View.GONE);
        } else {
            timeTv.setVisibility(View.VISIBLE);
            String durationTime = data.beginTime + "-" + data.overTime;
            if (!TextUtils.isEmpty(durationTime))
                timeTv.setText(durationTime);
        }
        //服务状态
        String status = data.status;
        // Status "0" gives an enabled button with a red background and text. Status "1" gives a
        // disabled gray button, so taps on a used service do not reach the listener.
        if ("0".equals(status)) {
            serviceNowTv.setEnabled(true);
            serviceNowTv.setBackgroundResource(R.drawable.service_btn_redbg);
            serviceNowTv.setTextColor(Color.parseColor("#ff5452"));
        } else if ("1".equals(status)) {
            serviceNowTv.setEnabled(false);
            serviceNowTv.setBackgroundResource(R.drawable.service_btn_graybg);
            serviceNowTv.setTextColor(Color.parseColor("#999999"));
        }
        serviceNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //立即使用
                ActivityTransferData transferData = new ActivityTransferData();
                // The service id is passed as orderId, and isPackage marks the request as a
                // package service for the QR code screen.
                transferData.orderId = data.id;
                transferData.isPackage = true;
                ActivityNavigationManager.getInstance().goActivity(OrderQrCodeActivity.class, transferData);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}

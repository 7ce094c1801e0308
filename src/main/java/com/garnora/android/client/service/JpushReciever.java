/*
 * Handles JPush broadcasts. It stores the registration id in SPUtils under "jpush_registed_id" and
 * turns notification extras into JpushBean objects that are dispatched by their payload action
 * code. When a notification arrives, only code "C0001" has an effect: it posts the bean to
 * EventBus. When a notification is opened, "C0002", "C0003" and "C0101" each start a different
 * screen. Any other action, or a missing or unparsable payload, leaves the app unchanged.
 */
package com.garnora.android.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.InOrderBean;
import com.garnora.android.client.model.JpushBean;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.orderpage.activity.OrderDetailActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeRecordDetailActivity;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordItem;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.garnora.sdk.utils.SPUtils;

public class JpushReciever extends BroadcastReceiver {
    private String TAG = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String action=intent.getAction();
            // Each branch compares the intent action with a JPush constant. The message, rich push
            // and connection branches do nothing with what they read.
            if (action.equals(JPushInterface.ACTION_REGISTRATION_ID)) {
                String registedId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                SPUtils.Instance.put("jpush_registed_id", registedId);
            } else if (action.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
                bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                // The extra JSON may be absent. parse2Model then returns null, and onNotification
                // stops at its null check.
                String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JpushBean pushBean = parse2Model(content);
                onNotification(pushBean);
            } else if (action.equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
                String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JpushBean pushBean = parse2Model(content);
                onNotificationClick(context, pushBean);
            } else if (action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {

            } else if (action.equals(JPushInterface.ACTION_RICHPUSH_CALLBACK)) {

            } else if (action.equals(JPushInterface.ACTION_CONNECTION_CHANGE)) {
                intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);

            }
        }

    }

    /**
     * Returns null for null input without building a binder. Otherwise a new binder is built on
     * each call and whatever it yields is returned, so callers still check both the bean and its
     * payload.
     */
    private JpushBean parse2Model(String peropertyJson) {
        if (peropertyJson == null) {
            return null;
        }
        AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
        JpushBean pushBean = binder.fromJson(peropertyJson, JpushBean.class);
        return pushBean;
    }

    private void onNotificationClick(Context context, JpushBean pushBean) {
        if (pushBean == null || pushBean.getPayload()==null) {
            return;
        }
        JpushBean.InnerJpushBean contentBean = pushBean.getPayload();
        String action = contentBean.getAction();
        // Opens the order detail screen through the application context. It is skipped when the
        // payload has no order id, so an empty id never starts the screen.
        if ("C0002".equals(action)) {
            String orderId = contentBean.getOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                ActivityTransferData data=new ActivityTransferData();
                data.orderId=orderId;
                ActivityNavigationManager.getInstance().goActivity(GenAndApplication.getContext(), OrderDetailActivity.class, data);
            }
        }else if ("C0003".equals(action)) {
            String orderId =contentBean.getStoreOrderId();
            if (!TextUtils.isEmpty(orderId)) {
                ActivityTransferData data=new ActivityTransferData();
                data.isDirect=true;
                InOrderBean inOrderBean=new InOrderBean();
                inOrderBean.orderId = contentBean.getOrderId();
                data.mInOrderBean=inOrderBean;
                ActivityNavigationManager.getInstance().goActivity(GenAndApplication.getContext(), OrderActivity.class, data);
            }
        } else if ("C0101".equals(action)) {
            // This branch passes only the payload id on and checks for no empty value before
            // starting the activity.
            RechargeRecordItem item = new RechargeRecordItem();
            item.setId(contentBean.getId());
            Intent intent = new Intent(context, PetroleumRechargeRecordDetailActivity.class);
            intent.putExtra("item", item);
            // The context here is the receiver's, not an Activity. Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void onNotification(JpushBean pushBean) {
        if (pushBean == null || pushBean.getPayload() == null) {
            return;
        }
        JpushBean.InnerJpushBean contentBean = pushBean.getPayload();
        String action = contentBean.getAction();
        // Only "C0001" is acted on when a notification arrives. The whole JpushBean is posted, so
        // EventBus subscribers receive the bean itself, not just its payload.
        if ("C0001".equals(action)) {
            EventBusPostUtil.Instance.post(pushBean);
        }
    }


}

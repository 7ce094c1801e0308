/*
 * Click handler for the confirm button of the delete dialog. It copies the event's vehicle into
 * the activity's deleteBean and then asks the activity to delete it. Both steps run between the
 * trace engine's enter and exit calls.
 */
package com.garnora.android.client.user.activity;

import android.view.View;

import com.garnora.android.client.module.userpage.event.DeleteCarEvent;
import com.garnora.android.client.user.entity.VehicleBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 删除车辆
 */
@NBSInstrumented
class DeleteConfirmListener implements View.OnClickListener {
    private final DeleteCarEvent deleteEvent;
    private final DeleteCarObserver observer;

    public DeleteConfirmListener(DeleteCarObserver observer, DeleteCarEvent deleteEvent) {
        this.observer = observer;
        this.deleteEvent = deleteEvent;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VehicleBean vehicleBean = deleteEvent.bean;
        // deleteVehicle takes no argument, so the vehicle to delete reaches it only through this
        // field. A null bean in the event skips the call.
        observer.activity.deleteBean = vehicleBean;
        if (observer.activity.deleteBean != null){
            observer.activity.deleteVehicle();
       }

        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * On each QR-code event, asks the activity's service presenter to verify the event's store id
 * together with the activity's own id.
 */
package com.garnora.android.client.module.userpage.activity;

import com.garnora.android.client.module.userpage.event.VerfifyQrCodeEvent;
import com.orhanobut.logger.Logger;

import rx.functions.Action1;

class AvaliableMallVerifyAction implements Action1<VerfifyQrCodeEvent> {
    final AvaliableMallActivity activity;

    AvaliableMallVerifyAction(AvaliableMallActivity activity) {
        this.activity = activity;
    }


    public void call(VerfifyQrCodeEvent verfifyQrCodeEvent) {
        // Events that arrive while no presenter exists are dropped without any logging.
        if(activity.servicePresenter !=null) {
            Logger.e("接收核销消息");
            activity.servicePresenter.verficateQrCode(verfifyQrCodeEvent.storesBean.id,activity.id);
        }
    }
}

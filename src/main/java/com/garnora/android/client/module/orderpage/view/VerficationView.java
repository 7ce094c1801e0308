/*
 * Callbacks for VerficationPresenter: verification success or failure, and a fetched QR code or a
 * failure to fetch one.
 */
package com.garnora.android.client.module.orderpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.orderpage.entity.QrCodeBean;

public interface VerficationView extends IBaseView {
     void  verficateSuccess();
     void verficateFailure();

     void getQrSuccess(QrCodeBean qrCodeBean);
     void  getQrFailure();
}

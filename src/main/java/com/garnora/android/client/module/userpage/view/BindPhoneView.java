/*
 * Callbacks for a phone-binding screen: a login response on success, a plain failure, or an error
 * message.
 */
package com.garnora.android.client.module.userpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.wxapi.WxLoginResponse;

public interface BindPhoneView extends IBaseView {

    void bindSuccess(WxLoginResponse loginResponse);

    void bindFailure();

    void bindError(String msg);
}

package com.garnora.android.client.wxapi;

import com.garnora.android.client.chbase.ui.view.IBaseView;

/**
 * Callbacks WXPresenter uses to report profile retrieval and login outcomes, alongside the base
 * view methods inherited from IBaseView.
 */
public interface WXView extends IBaseView {
    void getInfoSuccess(WXResponse result);

    void getInfoFailure();

    void getWxLoginSuccess(WxLoginResponse result);

    void getWxLoginError(String error);

    void getWxLoginFailure();
}

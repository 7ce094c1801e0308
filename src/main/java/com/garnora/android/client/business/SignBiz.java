/*
 * Posts to the api/users/sign path under IWebService.BASE_URL with an empty request body and
 * relays the SignBean result to the caller. Success is posted through mHandler, while failure
 * calls the listener directly in the request callback.
 */
package com.garnora.android.client.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.ModelJsonDataRequest;
import com.garnora.android.client.model.SignBean;
import com.garnora.android.client.utils.OKHttpUtil;

/**
 * 签到
 */
public class SignBiz extends BaseBiz{
    /**
     * No constructor is declared, so BaseBiz's no-argument one is used and no activity is
     * attached.
     */
    public void sign(final CommonOkhttpResponseListener<SignBean> listener){
        String url = IWebService.BASE_URL + "api/users/sign";
        // An anonymous, empty ModelJsonDataRequest subclass serves as the body, so the request
        // carries no fields.
        OKHttpUtil.Instance.enqueueRestfulPost(url, new ModelJsonDataRequest() {
        }, new CommonOkhttpResponseListener<SignBean>() {
            @Override
            public void onSuccess(final SignBean model) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(model);
                    }
                });

            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }
}

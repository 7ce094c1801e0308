package com.garnora.android.client.module.common.mvp;

import com.garnora.android.client.chbase.model.BaseRequest;
import com.garnora.android.client.chbase.ui.view.ParamConvert;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.sdk.retrofit.RetrofitApi;

import java.util.Map;

/**
 * Base of the Retrofit presenters. Subclasses keep their view and subscriptions, and drop them in
 * detachView.
 */
public abstract class BasePresenter {

    public abstract void attachView();

    public abstract void detachView();

    /**
     * Creates the Retrofit service with the current login token, read anew on every call.
     */
    protected <T> T createHttpApi(Class<T> service) {
        return RetrofitApi.createHttpApi(service, UserInfoManager.getUserToken());
    }

    /**
     * The request's non-null fields as name-to-string pairs, sorted by name.
     */
    protected Map<String, String> createParam(BaseRequest request) {
        return new ParamConvert(request);
    }
}

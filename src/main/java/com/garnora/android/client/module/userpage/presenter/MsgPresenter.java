/*
 * Loads the user's pushed messages page by page and marks single messages as read, reporting both
 * to MessageView. getMsgList sends the current user id and page number. Its isRefresh flag decides
 * whether the success and failure paths hide the loading indicator, and it is passed on to
 * getMsgListSuccess. updateMsgRead addresses the message by id in the URL and hands the same
 * MsgBean back in both outcomes. Each request type keeps its own Subscription, and detachView
 * cancels both.
 */
package com.garnora.android.client.module.userpage.presenter;

import com.garnora.android.client.common.CommonPutResponseObserver;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.MsgBean;
import com.garnora.android.client.model.MsgListBean;
import com.garnora.android.client.module.common.mvp.BasePresenter;
import com.garnora.android.client.module.userpage.MineService;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.view.MessageView;
import com.garnora.sdk.utils.SubscribeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MsgPresenter extends BasePresenter {

    private MessageView serviceView;
    private Subscription subscription;
    /**
     * Kept apart from subscription so marking a message read neither replaces a running list
     * request nor lets it escape cancellation in detachView.
     */
    private Subscription statusSubscription;

    public MsgPresenter(MessageView mService) {
        this.serviceView = mService;
    }


    public void getMsgList(int page, final boolean isRefresh) {
        serviceView.showLoading();
        String url = IWebService.BASE_URL + "api/messages/push";
        Map<String, String> params = new HashMap<>();
        // The user id is read from UserInfoManager at call time, so the list follows whoever is
        // signed in when the page is requested.
        params.put("userId", UserInfoManager.getUserId());
        // Example: page 3 is sent as the string "3".
        params.put("page", String.valueOf(page));
        Observable<MsgListBean> observable = createHttpApi(MineService.class).loadMsgList(url, params);
        subscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonResponseObserver<MsgListBean>() {
                    @Override
                    public void onSuccess(MsgListBean result) {
                        // Only a refresh hides the indicator here, while showLoading above runs
                        // for every page.
                        if (isRefresh) {
                            serviceView.hideLoading();
                        }
                        // A null result produces no view callback at all.
                        if(result != null) {
                            serviceView.getMsgListSuccess(result,isRefresh);
                        }
                    }

                    @Override
                    public void onResError(String error) {
                        // Unlike the success and failure paths, this one hides the indicator
                        // whatever isRefresh is.
                        serviceView.hideLoading();
                        serviceView.error(error);
                    }

                    @Override
                    public void onFailed() {
                        if (isRefresh) {
                            serviceView.hideLoading();
                        }
                        serviceView.getMsgListFailure();
                    }
                });
    }


    public void updateMsgRead(final MsgBean msgBean) {
        serviceView.showLoading();
        // Example: msgBean.id 42 gives BASE_URL + "api/messages/push/42"; the empty param map is
        // sent along with it.
        String url = IWebService.BASE_URL + "api/messages/push/" + msgBean.id;
        HashMap<String,String> param = new HashMap<>();
        Observable<String> observable = createHttpApi(MineService.class).updateMsgStatus(url,param);
        statusSubscription = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonPutResponseObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        serviceView.hideLoading();
                        // Returns the same MsgBean so the view can update that exact item.
                        serviceView.updateMsgStatusSuccess(msgBean);
                    }

                    @Override
                    public void onFailed() {
                        serviceView.hideLoading();
                        serviceView.updateMsgStatusFailure(msgBean);
                    }
                });
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {
        if (serviceView != null) {
            serviceView = null;
        }
        SubscribeUtils.unSubscribe(subscription);
        SubscribeUtils.unSubscribe(statusSubscription);
    }

}

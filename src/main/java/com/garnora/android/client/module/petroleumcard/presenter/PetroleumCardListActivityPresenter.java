/*
 * Loads and maintains the petroleum card list for a list screen: getPetroleumCardList fetches from
 * PetroleumCardListBiz, and each outcome becomes a handler message that hides loading, ends
 * refresh, then shows the list, the empty layout or an error toast. Delete and edit requests
 * arrive as event-bus events on the main thread; a delete calls the server and, on success or
 * failure, reloads the whole list. The view field is the only shared state: onDestory nulls it and
 * unregisters, and the handler drops any message arriving after that.
 */
package com.garnora.android.client.module.petroleumcard.presenter;

import android.os.Handler;
import android.os.Message;

import com.garnora.android.client.R;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.module.petroleumcard.business.PetroleumCardListBiz;
import com.garnora.android.client.module.petroleumcard.event.PetroleumCardEditEvent;
import com.garnora.android.client.module.petroleumcard.listener.IPetroleumCardListActivityView;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.garnora.android.client.widget.CustomToast;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * p层
 */

public class PetroleumCardListActivityPresenter {
    /**
     * Set by the constructor and nulled by onDestory; the handler checks it, but
     * getPetroleumCardList and onEditPetroleumCard do not, so they must not run after onDestory.
     */
    private IPetroleumCardListActivityView iPetroleumCardListActivityView;
    private PetroleumCardListBiz petroleumCardListBiz;
    public PetroleumCardListActivityPresenter(IPetroleumCardListActivityView iPetroleumCardListActivityView) {
        this.iPetroleumCardListActivityView = iPetroleumCardListActivityView;
        petroleumCardListBiz = new PetroleumCardListBiz();
        // Needed for the two @Subscribe methods below, and undone in onDestory.
        EventBusPostUtil.Instance.register(this);
    }

    /**
     * The what codes are shared with the callbacks below: 1282 and 1283 carry a list or error text
     * in obj, 1287 carries error text or null, and 1280, 1281 and 1286 carry nothing read here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 页面已销毁
            if (iPetroleumCardListActivityView == null) {
                return;
            }
            // Done before the switch, so every outcome, including a delete result, ends the
            // loading and refresh state.
            iPetroleumCardListActivityView.hideLoading();
            iPetroleumCardListActivityView.stopRefresh();
            switch (msg.what) {
                // 网络异常
                case 1280:
                    CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    iPetroleumCardListActivityView.noExtra();
                    // Cases 1280, 1281 and 1283 all end with the empty layout, so a failed or
                    // empty load never leaves a blank screen.
                    iPetroleumCardListActivityView.showEmptyview();
                    break;
                // 数据为空
                case 1281:
                    iPetroleumCardListActivityView.noExtra();
                    iPetroleumCardListActivityView.showEmptyview();
                    break;
                // 获取列表成功
                case 1282:
                    List<PetroleumCardBean> listdata = (List<PetroleumCardBean>) msg.obj;
                    // Receives the copied list built in getPetroleumCardList.
                    iPetroleumCardListActivityView.hasExtra(listdata);
                    break;
                // 服务端返回错误
                case 1283:
                    String errorMessage = (String) msg.obj;
                    CustomToast.Instance.showDefaultToast(errorMessage);
                    iPetroleumCardListActivityView.noExtra();
                    iPetroleumCardListActivityView.showEmptyview();
                    break;
                // 删除油卡成功
                case 1286:
                    // The row went when the user confirmed; the list is read again as the server
                    // now holds it.
                    getPetroleumCardList();
                    break;
                // 删除油卡失败
                case 1287:
                    String deleteError = (String) msg.obj;
                    // null marks the network-error path of the delete callback, which gets the
                    // generic network toast; otherwise the server's text is shown.
                    if (deleteError == null) {
                        CustomToast.Instance.showDefaultToast(R.string.internet_exception);
                    } else {
                        CustomToast.Instance.showDefaultToast(deleteError);
                    }
                    // Reloaded after a failed delete as well, so the screen matches what the
                    // server holds.
                    getPetroleumCardList();
                    break;
            }

        }
    };

    /**
     * Shows loading and hides any earlier empty layout before the request, so the empty view is
     * not left over the spinner.
     */
    public void getPetroleumCardList() {
        iPetroleumCardListActivityView.showLoading();
        iPetroleumCardListActivityView.hideEmptyview();
        petroleumCardListBiz.getPetroleumCardList(new CommonObjListener<List<PetroleumCardBean>>() {
            @Override
            public void onSuccess(List<PetroleumCardBean> listData) {
                // A null list and an empty list both go to 1281.
                if (listData != null && listData.size() > 0) {
                    AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonEmptyBinder();
                    // Serialising and parsing back gives a new list of new PetroleumCardBean
                    // objects, separate from those the biz callback returned.
                    List<PetroleumCardBean> list = jsonBinder.fromJson(jsonBinder.toJson(listData), new TypeReference<List<PetroleumCardBean>>() {
                    });
                    Message message = handler.obtainMessage();
                    message.what = 1282;
                    message.obj = list;
                    message.sendToTarget();
                } else {
                    handler.sendEmptyMessage(1281);
                }
            }

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(1280);
            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                Message message = handler.obtainMessage();
                message.what = 1283;
                message.obj = errorDesc;
                message.sendToTarget();
            }
        });
    }

    /**
     * The listener is null, so the result is not reported and the list is not reloaded.
     */
    public void setDefaultPetroleumCard(String cardId) {
        petroleumCardListBiz.setDefaultCard(cardId, null);
    }

    /**
     * Deletion is triggered by posting the PetroleumCardBean itself on the event bus, once the
     * user has confirmed it, and runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPetroleumCardItemDelete(final PetroleumCardBean bean) {
        // A null bean is ignored and no request is sent.
        if (bean != null) {
            String id = bean.getId();
            petroleumCardListBiz.deletePetroleumCard(id, new CommonObjListener() {
                @Override
                public void onSuccess(Object obj) {
                    Message message = handler.obtainMessage();
                    message.what = 1286;
                    message.obj = bean.getPosition();
                    message.sendToTarget();
                }

                @Override
                public void onNetworkError() {
                    Message message = handler.obtainMessage();
                    message.what = 1287;
                    // null here tells the 1287 branch to show the network-error toast.
                    message.obj = null;
                    message.sendToTarget();
                }

                @Override
                public void onFailure(int errorCode, String errorDesc) {
                    Message message = handler.obtainMessage();
                    message.what = 1287;
                    message.obj = errorDesc;
                    message.sendToTarget();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditPetroleumCard(PetroleumCardEditEvent editEvent) {
        PetroleumCardBean bean = editEvent.getBean();
        if (bean != null) {
            iPetroleumCardListActivityView.showEditWindow(bean);
        }
    }

    /**
     * Both steps run on the main thread, like the subscribers, so no event can run in between;
     * queued handler messages then return early.
     */
    public void onDestory() {
        iPetroleumCardListActivityView = null;
        EventBusPostUtil.Instance.unRegister(this);
    }
}

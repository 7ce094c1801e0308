/*
 * Loads the services offered by one store through CommonHandlerNew and hands them to a
 * SimpleCommonObjListener. The response is copied through a JSON round-trip. An empty or null
 * result is reported as a failure, so onSuccess only ever receives a list with at least one entry.
 * Every outcome is posted through mHandler, and no loading indicator is shown.
 */
package com.garnora.android.client.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.ShopServiceListResponse;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.service.CommonHandlerNew;
import com.garnora.android.client.service.listener.service.SimpleCommonObjListener;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 单个门店相关Biz
 */
public class StoreBiz extends BaseBiz{
    public StoreBiz(StateActivity activity){
        super(activity);
    }

    /**
     * 获取店铺详情里面的所有服务
     *
     */
    public void getServiceList(StoresBean storesBean, final SimpleCommonObjListener<List<ShopServiceListResponse>> listener){
        CommonHandlerNew.Instance.getShopServiceList(storesBean, new CommonOkhttpResponseListener<List<ShopServiceListResponse>>() {
            @Override
            public void onSuccess(List<ShopServiceListResponse> model) {
                AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
                // toJson followed by fromJson builds a fresh list of new ShopServiceListResponse
                // objects from the response. If the binder yields null, the check below turns that
                // into onFailure.
                final List<ShopServiceListResponse> mServiceList = binder.fromJson(binder.toJson(model), new TypeReference<List<ShopServiceListResponse>>() {});
                // For example, a response with zero services reaches the caller as onFailure, the
                // same as a failed request, so the listener cannot tell the two apart.
                if(mServiceList != null && mServiceList.size() > 0){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(mServiceList);
                        }
                    });
                }else{
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });
    }
}

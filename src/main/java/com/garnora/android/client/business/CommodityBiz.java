/*
 * Fetches the detail record for one commodity over HTTP and passes the result or the failure on to
 * the caller's listener.
 */
package com.garnora.android.client.business;

import android.text.TextUtils;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.model.CommodityDetailBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;

/**
 * 商品逻辑处理
 */

public class CommodityBiz extends BaseBiz{

    /**
     * @param bean 商品基本信息
     * @param listener 网络回调
     */
    public void getCommodityDetail(CommodityBean bean, OkhttpResponseListener<CommodityDetailBean> listener){
        String commodityDetailId;
        // A non-empty commodityDetailId wins; when it is null or empty the plain id is used, so id
        // 42 with an empty detail id requests details/42. The shelfId is appended as a query
        // parameter as is.
        if(!TextUtils.isEmpty(bean.commodityDetailId)) {
            commodityDetailId = bean.commodityDetailId;
        }else{
            commodityDetailId = bean.id;
        }
        String url = IWebService.BASE_URL + "api/commodities/details/"
                +commodityDetailId+"?shelfId="
                + bean.shelfId;
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<CommodityDetailBean>() {
            @Override
            public void onFailure() {
                // Runs the base listener's own failure handling before telling the caller.
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(CommodityDetailBean model) {
                listener.onSuccess(model);
            }
        });
    }
}

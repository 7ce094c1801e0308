/*
 * Fetches one page from the profit page endpoint through OKHttpUtil and passes the result to the
 * caller's listener. The page size is fixed at 10; for example, page 3 requests
 * page?size=10&page=3.
 */
package com.garnora.android.client.module.commoditypage.presenter;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.CommodityResponse;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;

public class CommodityProfitBiz extends BaseBiz {
    public void getCommodityList(int page, OkhttpResponseListener<CommodityResponse> listener){
        String url = IWebService.BASE_URL + "api/app/commodities/profit/page?size=10&page=" + page;
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<CommodityResponse>(){
            @Override
            public void onFailure() {
                // Runs the base listener's failure handling first, then tells the caller.
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(CommodityResponse model) {
                // Passes the model through unchanged; any null check is left to the caller's
                // listener.
                listener.onSuccess(model);
            }
        });
    }

}

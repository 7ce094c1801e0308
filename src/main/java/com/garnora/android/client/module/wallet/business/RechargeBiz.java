/*
 * Handles recharge data: a page of balance income transactions, the list of recharge rules, and
 * creating an order for a chosen rule. Each method builds its URL on IWebService.BASE_URL and
 * calls OKHttpUtil. Its callback runs the base failure handling and forwards the result to the
 * caller's listener. Rules are bound again through AndroidJsonBinder before they are handed on.
 * creatOrder builds its request body from a ChargeTpyeBean through initCreateParam.
 */
package com.garnora.android.client.module.wallet.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.ChargeTpyeBean;
import com.garnora.android.client.model.RechargeReseponse;
import com.garnora.android.client.module.wallet.entity.WalletRecordBean;
import com.garnora.android.client.module.wallet.entity.WalletRecordeResponse;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeBiz extends BaseBiz {

    public void getChargeRecord(int page, final OkhttpResponseListener<List<WalletRecordBean>> listener) {
        String url = IWebService.BASE_URL + "api/users/wallets/transaction";
        // Limits the query to BALANCE wallet entries of type INCOME. The page number is sent as a
        // string.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("typeCode", "BALANCE");
        params.put("balanceType", "INCOME");

        OKHttpUtil.retrofitGet(url, params, new OkhttpResponseListener<WalletRecordeResponse>() {
            @Override
            public void onSuccess(WalletRecordeResponse model) {
                // A null or empty rows list is reported as onFailure rather than as a separate
                // empty state. From the callback alone, the caller cannot tell "no more records"
                // from a request error.
                if (model.getRows() != null && model.getRows().size() > 0) {
                    listener.onSuccess(model.getRows());
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }
        });
    }

    public void getRechageRule(final CommonOkhttpResponseListener<List<ChargeTpyeBean>> listener) {
        String url = IWebService.BASE_URL + "api/users/wallets/rules";
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<List<ChargeTpyeBean>>() {
            @Override
            public void onSuccess(List<ChargeTpyeBean> model) {
                // Serializes the parsed list back to JSON, then reads it again with a
                // TypeReference for List<ChargeTpyeBean>. The list handed on is therefore built by
                // this binder using the full generic element type.
                AndroidJsonBinder jsonBinder = AndroidJsonBinder.buildNonDefaultBinder();
                String toJson = jsonBinder.toJson(model);
                List<ChargeTpyeBean> beanList = jsonBinder.fromJson(toJson,
                        new TypeReference<List<ChargeTpyeBean>>() {});
                listener.onSuccess(beanList);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }
        });
    }

    public void creatOrder(ChargeTpyeBean bean, final CommonOkhttpResponseListener<RechargeReseponse> listener) {
        // The rule id goes both into the path and into the body built by initCreateParam.
        String url = IWebService.BASE_URL + "api/users/wallets/rules/" + bean.id;
        Map map = initCreateParam(bean);
        OKHttpUtil.retrofitPost(url, map, new OkhttpResponseListener<RechargeReseponse>() {
            @Override
            public void onSuccess(RechargeReseponse model) {
                listener.onSuccess(model);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }
        });
    }

    public Map initCreateParam(ChargeTpyeBean bean) {
        // The map holds Object values, so id, price, amount and payType keep whatever types the
        // bean gives them. The other request maps convert their values to strings instead.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", bean.id);
        hashMap.put("title", bean.title);
        hashMap.put("description", bean.description);
        hashMap.put("price", bean.price);
        hashMap.put("amount", bean.amount);
        hashMap.put("payType", bean.payType);

        return hashMap;
    }
}

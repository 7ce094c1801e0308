/*
 * Fetches the insurance company list with a GET request and passes it to the caller's listener. On
 * success the body is turned into JSON and parsed back as a typed list of InsuranceCompanyBean,
 * and only a non-null result reaches listener.onSuccess. A null parse result and a transport
 * failure both end in listener.onFailure, which carries no detail.
 */
package com.garnora.android.client.insurance.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.insurance.entity.InsuranceCompanyBean;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class InsuranceCompanyBiz extends BaseBiz {
    public void getInsuranceCompanyList(final OkhttpResponseListener<List<InsuranceCompanyBean>> listener) {
        String url = IWebService.BASE_URL + "api/app/commodities/insurance/company";
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<List<InsuranceCompanyBean>>() {
            @Override
            public void onSuccess(List<InsuranceCompanyBean> body) {
                AndroidJsonBinder androidJsonBinder = AndroidJsonBinder.buildNonDefaultBinder();
                String json = androidJsonBinder.toJson(body);
                // The anonymous TypeReference keeps the generic element type, so the parsed list
                // holds InsuranceCompanyBean objects.
                List<InsuranceCompanyBean> list = androidJsonBinder.fromJson(json, new TypeReference<List<InsuranceCompanyBean>>() {
                });
                if(list != null) {
                    listener.onSuccess(list);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }
}

/*
 * Requests the sub-members of one user at one grade through OKHttpUtil.retrofitGet and turns the
 * callbacks of the wrapped listener into three outcomes for the caller. A response with a
 * non-empty team list goes to onSuccess. A null response or an empty list goes to onDataNull.
 * Network errors and server failures both go to the argument-free onFailure.
 */
package com.garnora.android.client.module.mine.biz;

import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.mine.entity.RecommendMemberResponse;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;

/**
 * Fetches a user's sub-members of a grade and passes every outcome to the caller's listener.
 */
public class MineBiz {
    public void getRecommendMembers(String uerId, String grade, final OkhttpResponseListener<RecommendMemberResponse> listener) {
        // The URL is plain concatenation: uerId "42" with grade "1" gives BASE_URL +
        // "api/app/users/42/sons?grade=1".
        String url = IWebService.BASE_URL + "api/app/users/" + uerId + "/sons?grade=" + grade;
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<RecommendMemberResponse>() {
            @Override
            public void onNetworkError() {
                super.onNetworkError();
                // Network errors reach the caller the same way server failures do, so the caller
                // cannot tell the two apart.
                listener.onFailure();
            }

            @Override
            public void onSuccess(RecommendMemberResponse model) {
                // An empty teamList counts as no data, not as success, so callers only ever
                // receive a model with at least one member.
                if (model != null && model.teamList != null && model.teamList.size() > 0) {
                    listener.onSuccess(model);
                } else {
                    listener.onDataNull();
                }
            }

            @Override
            public void onFailure(int retCode, int httpCode, String retMsg) {
                super.onFailure(retCode, httpCode, retMsg);
                // retCode, httpCode and retMsg go only to the base handler; the caller gets no
                // details.
                listener.onFailure();
            }
        });
    }
}

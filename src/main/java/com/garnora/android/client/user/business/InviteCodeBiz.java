/*
 * Fetches the invite-code data for the value stored in SPUtils under "UUID" with a GET request
 * through OKHttpUtil. The outcome goes straight to the caller's listener, and unlike the other Biz
 * classes no loading view is shown.
 */
package com.garnora.android.client.user.business;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.InviteCodeBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.garnora.sdk.utils.SPUtils;

public class InviteCodeBiz extends BaseBiz
{

    public void getInviteCode(final OkhttpResponseListener<InviteCodeBean> listener)
    {

        String uuid = (String) SPUtils.Instance.get("UUID","");

        // The URL layout is kept in the tv_invite_code_url string resource, formatted with
        // BASE_URL and the UUID as its two arguments.
        String url = GenAndApplication.context.getString(R.string.tv_invite_code_url, IWebService.BASE_URL,uuid);

        OKHttpUtil.retrofitGet(url,new OkhttpResponseListener<InviteCodeBean>()
        {
            @Override
            public void onFailure()
            {
                // The base onFailure runs first, then the caller is notified.
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(InviteCodeBean model)
            {
                listener.onSuccess(model);
            }
        });

    }

}

/*
 * Wraps two wallet requests to the server, each built on IWebService.BASE_URL and sent through
 * OKHttpUtil with an anonymous OkhttpResponseListener. The first is a GET of the balance wallet.
 * The second is a POST to the charge/balance endpoint, which moves a given amount from the FEE
 * wallet. Each callback hands the parsed model on to the caller's listener.
 */
package com.garnora.android.client.module.wallet.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.BalanceModel;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.OKHttpUtil;

import java.util.HashMap;
import java.util.List;

public class BalanceBiz extends BaseBiz {


  public void getBalance(final CommonObjListener<BalanceModel> listener) {
    // The query string fixes typeCode to BALANCE, so only that wallet is requested.
    String url = IWebService.BASE_URL + "api/users/wallets?typeCode=BALANCE";
    OKHttpUtil
        .retrofitGet(url, new OkhttpResponseListener<BalanceModel>() {
          @Override
          public void onFailure() {
            super.onFailure();
          }
          @Override
          public void onSuccess(BalanceModel model) {

            listener.onSuccess(model);
          }
        });
  }

  /**
   * 收益转余额
   *
   * @param money
   * @param listener
   */
  public void turnIncomeToBalance(String money, final OkhttpResponseListener<List<BalanceModel>> listener) {
    String url = IWebService.BASE_URL + "api/users/wallets/charge/balance";
    // The amount is sent as the caller's string without parsing, along with the current user id
    // from UserInfoManager and the source wallet fixed to FEE.
    HashMap<String,String >hashMap=new HashMap<>();
    hashMap.put("userId", UserInfoManager.getUserId());
    hashMap.put("typeCode", "FEE");
    hashMap.put("money", money);
    OKHttpUtil.retrofitPost(url,hashMap,new OkhttpResponseListener<List<BalanceModel>>() {
      // Runs the base failure handling first, then forwards the failure to the caller's listener.
      @Override
      public void onFailure() {
        super.onFailure();
        listener.onFailure();
      }
      @Override
      public void onSuccess(List<BalanceModel> model) {
        listener.onSuccess(model);
      }

    });
  }
}

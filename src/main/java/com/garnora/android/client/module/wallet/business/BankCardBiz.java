/*
 * Groups the bank-card and withdrawal requests of the wallet: adding, editing and fetching the
 * default card, applying for a withdrawal, paging the withdrawal history and loading one record's
 * detail. Each request method builds an endpoint on IWebService.BASE_URL and fills its parameters,
 * usually with the current user id from UserInfoManager. It then passes OKHttpUtil a callback that
 * runs the base failure handling and forwards success or failure to the caller's listener.
 * Fetching the default card also stores the card id through SpManager under BANK_CARD_ID. Static
 * helpers turn numeric card and withdrawal status codes into display labels.
 */
package com.garnora.android.client.module.wallet.business;

import android.text.TextUtils;
import android.widget.TextView;

import com.garnora.android.client.chbase.model.CHBaseBiz;
import com.garnora.android.client.chbase.ui.activity.BaseActivity;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.wallet.entity.BankCardBean;
import com.garnora.android.client.module.wallet.entity.WithDrawDetailBean;
import com.garnora.android.client.module.wallet.entity.WithDrawRecordResponse;
import com.garnora.android.client.module.wallet.entity.WithDrawasRecordBean;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.garnora.sdk.utils.SpManager;

import java.util.HashMap;
import java.util.Map;

public class BankCardBiz extends CHBaseBiz {


    public BankCardBiz(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 添加银行卡
     *
     * @param cardBean
     * @param listener
     */
    public void addBankCard(BankCardBean cardBean, final OkhttpResponseListener<BankCardBean> listener) {
        String url = IWebService.BASE_URL + "api/app/users/exchanges/bankAccount";
        // Sets userId on the caller's bean itself, so the bean is changed as a side effect.
        // initAddParam also puts the user id, reading it from UserInfoManager again.
        cardBean.userId = UserInfoManager.getUserId();
        // Add and edit use the same body builder, so they send identical fields; only the URL and
        // the HTTP verb differ.
        Map params = initAddParam(cardBean);

        OKHttpUtil.retrofitPost(url, params, new OkhttpResponseListener<BankCardBean>() {
            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(BankCardBean model) {
                listener.onSuccess(model);
            }
        });


    }


    /**
     * 获取默认银行卡
     *
     * @param listener
     */
    public void getDetaulBankCard(final OkhttpResponseListener<BankCardBean> listener) {
        String url = IWebService.BASE_URL + "api/app/users/exchanges/bankAccount/default";
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<BankCardBean>() {
            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(BankCardBean model) {
                // Stores the default card id through SpManager before notifying the caller, so
                // code that reads BANK_CARD_ID inside the callback already sees the new id.
                SpManager.putStringValue("BANK_CARD_ID",model.id);
                listener.onSuccess(model);

            }
        });
    }

    /**
     * 申请提现
     *
     * @param recordBean
     * @param listener
     */
    public void applayWithDraw(WithDrawasRecordBean recordBean, final OkhttpResponseListener<WithDrawasRecordBean> listener) {
        String userId = UserInfoManager.getUserId();
        String url = IWebService.BASE_URL + "api/app/users/exchanges";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        // The three optional fields (checkNameFlag, userName and password) are added only when
        // non-empty. A null or an empty string leaves the key out. The other fields are always
        // put, even when null.
        if (!TextUtils.isEmpty(recordBean.checkNameFlag)) {
            hashMap.put("checkNameFlag", recordBean.checkNameFlag);
        }
        if (!TextUtils.isEmpty(recordBean.userName)) {
            hashMap.put("userName", recordBean.userName);
        }
        hashMap.put("bankAccountId", recordBean.bankAccountId);
        hashMap.put("money", recordBean.money);
        hashMap.put("typeCode", recordBean.typeCode);
        hashMap.put("exchangeType", recordBean.exchangeType);
        if (!TextUtils.isEmpty(recordBean.password)) {
            hashMap.put("password", recordBean.password);
        }

        OKHttpUtil.retrofitPost(url, hashMap, new OkhttpResponseListener<WithDrawasRecordBean>() {
            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(WithDrawasRecordBean model) {
                listener.onSuccess(model);
            }
        });
    }

    /**
     * 查询提现记录
     */
    public void getWithDrawRecord(int page, final OkhttpResponseListener<WithDrawRecordResponse> listener) {
        String userId = UserInfoManager.getUserId();
        // Paging uses the page number in the query string, together with the user id of the
        // current session.
        String url = IWebService.BASE_URL + "api/app/users/exchanges/transaction?userId=" + userId + "&page=" + page;
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<WithDrawRecordResponse>() {
            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(WithDrawRecordResponse model) {
                // A page with zero rows calls onDataNull, never onSuccess. For example, requesting
                // a page past the last one reaches onDataNull, which lets the caller treat an
                // empty page apart from a failure.
                if (model.getRows().size() > 0) {
                    listener.onSuccess(model);
                } else {
                    listener.onDataNull();
                }
            }
        });
    }

    /**
     * 编辑银行卡
     *
     * @param bean
     */
    public void editBankCard( BankCardBean bean, final OkhttpResponseListener<BankCardBean> listener) {

        // The card is addressed by its id in the path and sent with PUT, so bean.id must be set.
        // addBankCard has no such requirement.
        String url = IWebService.BASE_URL + "api/app/users/exchanges/bankAccount/" + bean.id;

        Map params = initAddParam(bean);
        OKHttpUtil.retrofitPut(url, params, new OkhttpResponseListener<BankCardBean>() {
            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }
            @Override
            public void onSuccess(BankCardBean model) {
                listener.onSuccess(model);
            }
        });
    }

    /**
     * 获取提现记录详情
     * @param listener
     */
    public void getRecordDetail(String recordId,final OkhttpResponseListener<WithDrawDetailBean> listener){
        // Fetches one record, identified by the id passed as a query parameter.
        String url = IWebService.BASE_URL + "api/stores/exchanges/transaction/detail?id=" + recordId;
        OKHttpUtil.retrofitGet(url, new OkhttpResponseListener<WithDrawDetailBean>() {
            @Override
            public void onFailure() {
                super.onFailure();
                listener.onFailure();
            }

            @Override
            public void onSuccess(WithDrawDetailBean model) {
                listener.onSuccess(model);
            }
        });

    }

    /**
     * Builds the form body shared by addBankCard and editBankCard: six card fields plus the
     * current user id. A null field is put as a null value rather than left out.
     */
    public Map initAddParam(BankCardBean bankCardBean) {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("bankName", bankCardBean.bankName);
        hashMap.put("province", bankCardBean.province);
        hashMap.put("city", bankCardBean.city);
        hashMap.put("branch", bankCardBean.branch);
        hashMap.put("accountNumber", bankCardBean.accountNumber);
        hashMap.put("owner", bankCardBean.owner);
        hashMap.put("userId", UserInfoManager.getUserId());
        return hashMap;
    }




    /**
     * Writes a card-status label straight into the given view. Codes 0 to 3 each have their own
     * text, and any other code, such as -1, gets the default label.
     */
    public static void setBankCardStatusData(int status, TextView textView) {
        switch (status) {
            case 0:
                textView.setText("审核中");
                break;
            case 1:
                textView.setText("审核通过");
                break;
            case 2:
                textView.setText("已驳回");
                break;
            case 3:
                textView.setText("无效");
                break;
            default:
                textView.setText("未绑定");
                break;
        }
    }
    /**
     * Variant of the same mapping that takes a string. A null or empty value, or any value
     * containing a minus sign, keeps code -1 and reaches the default label without being parsed.
     * Otherwise the text is parsed as an int; for example, "2" gives the case-2 label. Case 1 here
     * uses a different label from setBankCardStatusData.
     */
    public static String getBankCardStatusData(String status) {
        int statusCode=-1;
        if(!TextUtils.isEmpty(status)&&!status.contains("-")){
          statusCode=Integer.parseInt(status);
        }
        String statusName;
        switch (statusCode) {
            case 0:
                statusName="审核中";
                break;
            case 1:
                statusName="已绑定";
                break;
            case 2:
                statusName="已驳回";
                break;
            case 3:
                statusName="无效";
                break;
            default:
                statusName="未绑定";
                break;
        }
        return statusName;
    }
    /**
     * 根据提现状态返回提现结果
     *
     * @param status
     */
    public static String getWithdrawStatusName(int status) {
        // Starts empty, so an unlisted code such as 4 yields an empty label instead of a default
        // text.
        String statusName = "";
        switch (status) {
            // Codes 0 and 1 fall through to the same label.
            case 0:
            case 1:
                statusName = "(处理中)";
                break;
            case 2:
                statusName = "(驳回)";
                break;
            case 3:
                statusName = "(成功)";
                break;
            default:
                break;

        }
        return statusName;
    }
}

/*
 * Gathers the app's HTTP calls for image uploads, profile edits, insurance proposals, discount
 * packages, feedback and oil-card recharge into one singleton enum. Each method builds a URL from
 * IWebService.BASE_URL or BASE_URL_C_CLIENT, fills a request object where one is needed, and hands
 * both to the OKHttpUtil singleton. Replies come back in several styles: some methods bind the
 * JSON string with AndroidJsonBinder and pass a typed model to CommonObjListener or
 * CommonListObjListener, while others wrap or pass through a CommonOkhttpResponseListener,
 * IHttpListener or raw OkHttp Callback. The static token and openid are read from SPUtils once,
 * when the enum class is initialized.
 */
package com.garnora.android.client.service;

import android.util.Log;

import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.dataaccess.webservice.DefaultJsonResponseListener;
import com.garnora.android.client.dataaccess.webservice.IHttpListener;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.BaseRequest;
import com.garnora.android.client.model.DiscountRespons;
import com.garnora.android.client.model.DrivLicenseBean;
import com.garnora.android.client.model.ModelJsonDataRequest;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.model.QrCodeOrderBean;
import com.garnora.android.client.model.insurance.InsuranceListResponse;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.model.insurance.SaveInsuranceInfoRequest;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardProviderBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRechargeRequest;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRuleBean;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordDetailItem;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.userpage.entity.ModifyUserInfoRequest;
import com.garnora.android.client.module.userpage.entity.ModifyUserNicknameRequest;
import com.garnora.android.client.module.userpage.entity.UploadImageRequest;
import com.garnora.android.client.module.userpage.entity.UploadImageResponse;
import com.garnora.android.client.service.listener.service.CommonListObjListener;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.garnora.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

public enum CommonHandler {

    /**
     * The only enum constant; callers reach these instance methods through CommonHandler.Instance.
     */
    Instance;

    /**
     * Read from SPUtils once at class initialization and not reassigned here; saveInsuranceInfo
     * uses this copy, while postFeedback reads a fresh value on each call.
     */
    private static String token = (String) SPUtils.Instance.get("token",
            "");
    private static String openid = (String) SPUtils.Instance.get("openId",
            "");

    /**
     * 上传图片base64
     *
     * @param model
     * @param commonObjListener
     */
    public void putDrivLicense(DrivLicenseBean model,
                               final CommonObjListener<DrivLicenseBean> commonObjListener) {
        // Posts the bean as JSON to api/common; on success the reply is bound back into a
        // DrivLicenseBean, and a null binding result is dropped without calling the listener.
        OKHttpUtil.Instance.enqueuePostJson(IWebService.BASE_URL + "api/common",
                model, new DefaultJsonResponseListener() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        DrivLicenseBean androidResult = AndroidJsonBinder
                                .buildNonEmptyBinder().fromJson(jsonResult,
                                        DrivLicenseBean.class);
                        if (null != androidResult) {
                            commonObjListener.onSuccess(androidResult);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int errorId, String errorDesc) {
                        // Adapting to CommonObjListener keeps errorCode and errorDesc but not
                        // errorId.
                        commonObjListener.onFailure(errorCode, errorDesc);
                    }

                    @Override
                    public void onNetworkError() {
                        commonObjListener.onNetworkError();
                    }
                });

    }

    /**
     * 上传行驶证正反面
     *
     * @param uploadPath
     * @param callback
     */

    public void postDrivingLicense(String uploadPath, Callback callback) {
        // Delegates to OKHttpUtil.postFile with the fixed type argument "6" and a PNG content
        // type; the caller's OkHttp Callback is handed on unchanged.
        OKHttpUtil.Instance.postFile(uploadPath, "6", "image/png", callback);
    }

    /**
     * 上传身份证
     *
     * @param uploadPath
     * @param callback
     */

    public void postIDCard(String uploadPath, Callback callback) {
        // Same upload route as postDrivingLicense, differing only in the type argument "2".
        OKHttpUtil.Instance.postFile(uploadPath, "2", "image/png", callback);
    }

    /**
     * 设置修改头像
     * @param base64
     * @param callback
     */

    public void setImageIcon(String base64, CommonOkhttpResponseListener<UploadImageResponse> callback) {
        // Builds the avatar upload body: type code "user", the new image as base64, and oldUrl
        // taken from the headImgurl value stored in SPUtils.
        UploadImageRequest imageRequest = new UploadImageRequest();
        imageRequest.typeCode = "user";
        imageRequest.base64 = base64;
        imageRequest.oldUrl = (String) SPUtils.Instance
                .get("headImgurl", "");
        // Same api/common endpoint as putDrivLicense, but sent with enqueueRestfulPost, which
        // delivers an already typed UploadImageResponse.
        String url = IWebService.BASE_URL + "api/common";
        // The wrapper only relays onSuccess and the argument-free onFailure to the caller's
        // listener.
        OKHttpUtil.Instance.enqueueRestfulPost(url, imageRequest, new CommonOkhttpResponseListener<UploadImageResponse>() {
            @Override
            public void onSuccess(UploadImageResponse jsonResult) {
                callback.onSuccess(jsonResult);
            }

            @Override
            public void onFailure() {
                callback.onFailure();

            }
        });
    }

    public void saveInsuranceInfo(SaveInsuranceInfoRequest saveInsuranceInfoRequest,
                                  final CommonObjListener<InsuranceResultBean> commonObjLister) {
        // The request carries the static token, so it holds whatever SPUtils stored when the enum
        // was first loaded.
        saveInsuranceInfoRequest.setToken(token);
        // The flag is switched on in the shared OKHttpUtil singleton before this request is
        // queued.
        OKHttpUtil.Instance.setLongerWaitFor(true);
        OKHttpUtil.Instance
                .enqueuePostJson(
                        IWebService.BASE_URL + "api/insurances/401/proposals",
                        saveInsuranceInfoRequest,
                        new DefaultJsonResponseListener() {
                            @Override
                            public void onSuccess(String jsonResult) {
                                // Unlike putDrivLicense, the bound model is passed on without a
                                // null check.
                                final InsuranceResultBean model = AndroidJsonBinder
                                        .buildNonEmptyBinder().fromJson(
                                                jsonResult, InsuranceResultBean.class);
                                commonObjLister.onSuccess(model);

                            }

                            @Override
                            public void onFailure(int errorCode, int errorId,
                                                  String errorDesc) {
                                commonObjLister.onFailure(errorCode, errorDesc);

                            }

                            @Override
                            public void onNetworkError() {
                                commonObjLister.onNetworkError();

                            }
                        });

    }

    public void getInsuranceList(String status, int index,
                                 final CommonObjListener<InsuranceListResponse> commonObjListener) {
        // Paging values are written into the URL as countsPage=20 and index=1, followed by the
        // status; for status "done" the query becomes ?countsPage=20&index=1&status=done.
        String url = IWebService.BASE_URL
                + "api/insurances/proposals"
                + "?countsPage=20&index=1"
                + "&status=" + status;
        OKHttpUtil.Instance.enqueueResutfulGet(url, new CommonOkhttpResponseListener<InsuranceListResponse>() {
            @Override
            public void onSuccess(InsuranceListResponse model) {
                commonObjListener.onSuccess(model);
            }

            @Override
            public void onFailure() {
                // Maps the listener's argument-free failure onto the two-argument form, using code
                // -1 and an empty description.
                commonObjListener.onFailure(-1, "");
            }
        });
    }

    public void getInsuranceOrderDetails(String orderNo,
                                         final CommonObjListener<InsuranceResultBean> commonObjListener) {
        // The order number is a path segment: orderNo "A7" gives BASE_URL +
        // "api/insurances/proposals/A7".
        String url = IWebService.BASE_URL + "api/insurances/proposals/"
                + orderNo;
        OKHttpUtil.Instance.enqueueGet(url, new DefaultJsonResponseListener() {
            @Override
            public void onSuccess(String jsonResult) {
                final InsuranceResultBean model = AndroidJsonBinder
                        .buildNonEmptyBinder().fromJson(jsonResult,
                                InsuranceResultBean.class);
                commonObjListener.onSuccess(model);

            }

            @Override
            public void onFailure(int errorCode, int errorId, String errorDesc) {
                commonObjListener.onFailure(errorCode, errorDesc);

            }

            @Override
            public void onNetworkError() {
                commonObjListener.onNetworkError();

            }
        });

    }

    public void getDiscounPackageInfo(String qrCodeId, final String type,
                                      final CommonListObjListener<QrCodeOrderBean> objListener) {
        // The QR code id becomes the last path segment under the ERP packages orders endpoint.
        String url = IWebService.BASE_URL + "backend/garnora/erp/api/packages/orders/"
                + qrCodeId;
        OKHttpUtil.Instance.enqueueGet(url, new DefaultJsonResponseListener() {
            @Override
            public void onSuccess(String jsonResult) {
                final DiscountRespons androidResult = AndroidJsonBinder
                        .buildNonEmptyBinder().fromJson(jsonResult,
                                DiscountRespons.class);
                List<QrCodeOrderBean> listData = new ArrayList<QrCodeOrderBean>();
                // The type string picks one of three lists from the reply: "DISCONT_UN_USED"
                // selects the unused services, "DISCOUNT_HAVE_USED" the used ones, and any other
                // value the voidness list; type must not be null because equals is called on it.
                if (type.equals("DISCONT_UN_USED")) {
                    listData.addAll(androidResult.getUnUsedService());
                } else if (type.equals("DISCOUNT_HAVE_USED")) {
                    listData.addAll(androidResult.getUsedService());

                } else {
                    listData.addAll(androidResult.getVoidnessService());
                }
                // An empty chosen list is reported through onSuccessNoData; otherwise the list
                // goes out with 1 as the second onSuccess argument.
                if (null == listData || listData.size() == 0) {
                    objListener.onSuccessNoData("");
                } else {
                    objListener.onSuccess(listData, 1);
                }
            }

            @Override
            public void onFailure(int errorCode, int errorId, String errorDesc) {
                objListener.onFailure(errorCode, errorDesc);

            }

            @Override
            public void onNetworkError() {
                objListener.onNetworkError();

            }
        });

    }

    public void postInsuranceOrderInfo(BaseRequest baseRequest,
                                       final CommonObjListener<ModelPayDetail> commonObjListener) {
        // Posts to pay_app_insurance.php under BASE_URL_C_CLIENT rather than BASE_URL, using the
        // model BaseRequest as the body.
        OKHttpUtil.Instance.enqueuePostJson(IWebService.BASE_URL_C_CLIENT
                + "pay_app_insurance.php", baseRequest,
                new DefaultJsonResponseListener() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        // A null reply string is reported as a successful null result instead of
                        // being bound.
                        if (null != jsonResult) {
                            final ModelPayDetail androidResult = AndroidJsonBinder
                                    .buildNonEmptyBinder().fromJson(jsonResult,
                                            ModelPayDetail.class);
                            commonObjListener.onSuccess(androidResult);
                        } else {
                            commonObjListener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int errorId, String errorDesc) {
                        commonObjListener.onFailure(errorCode, errorDesc);

                    }

                    @Override
                    public void onNetworkError() {
                        commonObjListener.onNetworkError();

                    }
                });
    }

    /**
     * 保存我的信息
     *
     * @param pictureUrl
     * @param httpListener
     */
    public void modifyUserInfo(String pictureUrl, CommonOkhttpResponseListener httpListener) {
        // Sends a PUT to api/users/{userId} with a body that sets only pictureUrl; the id is read
        // from UserInfoManager at call time, and the raw-typed listener is passed straight
        // through.
        String url = IWebService.BASE_URL + "api/users/" + UserInfoManager.getUserId();
        ModifyUserInfoRequest mifyUserInfoRequest = new ModifyUserInfoRequest();
        mifyUserInfoRequest.pictureUrl = pictureUrl;
        OKHttpUtil.Instance.enqueueResutfulPut(url, mifyUserInfoRequest, httpListener);
    }

    public void modifyUserNickname(String nickName, CommonOkhttpResponseListener httpListener) {
        // Same endpoint and PUT as modifyUserInfo, but the body carries only nickName.
        String url = IWebService.BASE_URL + "api/users/" + UserInfoManager.getUserId();
        ModifyUserNicknameRequest mifyUserInfoRequest = new ModifyUserNicknameRequest();
        mifyUserInfoRequest.nickName = nickName;
        OKHttpUtil.Instance.enqueueResutfulPut(url, mifyUserInfoRequest, httpListener);
    }

    /**
     * 获取折扣包二维码
     *
     * @param vinCode
     * @param callback
     */

    public void getDiscountPackages(String vinCode, Callback callback) {

        // The VIN is appended as the last path segment, and the OkHttp Callback goes to enqueueGet
        // unchanged, so the caller handles OkHttp's onFailure and onResponse directly.
        String url = IWebService.BASE_URL + "backend/garnora/erp/api/packages/orders/serviceQrCode/"
                + vinCode;

        OKHttpUtil.Instance.enqueueGet(url, callback);
    }

    /**
     * 意见反馈
     *
     * @param issue
     * @param listener
     */
    public void postFeedback(String issue, DefaultJsonResponseListener listener) {
        // Reads openid and token fresh from SPUtils on each call; these locals shadow the static
        // fields of the same names.
        String openid = (String) SPUtils.Instance.get("openId","");
        String token = (String) SPUtils.Instance.get("token", "");
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setIssue(issue);
        baseRequest.setOpenid(openid);
        baseRequest.setToken(token);
        // The body also names the function "issue" and goes to issue.php under BASE_URL_C_CLIENT,
        // and the caller's listener receives the reply as is.
        baseRequest.setFun("issue");
        OKHttpUtil.Instance.enqueuePostJson(IWebService.BASE_URL_C_CLIENT + "issue.php", baseRequest, listener);
    }

    public void getDefaultPetroleumCard(final CommonOkhttpResponseListener<PetroleumCardBean> httpListener) {
        // Thin wrapper: the caller's typed listener goes to commonGet and from there to
        // enqueueResutfulGet.
        String url = IWebService.BASE_URL + "api/users/oilcards/default";
        commonGet(url, httpListener);
    }

    public void getPetroleumRechargeRule(String type, final CommonOkhttpResponseListener<PetroleumRuleBean> listener) {
        // The card type is appended as the oilCardType query value; type "A" gives
        // api/oilcards/rules?oilCardType=A.
        String url = IWebService.BASE_URL + "api/oilcards/rules" + "?oilCardType=" + type;
        // Uses enqueueGetNew, whose listener has both an argument-free and a two-argument
        // onFailure; onSuccess, the two-argument failure and onNetworkError are relayed, each
        // followed by a Log.d line.
        OKHttpUtil.Instance.enqueueGetNew(url, new CommonOkhttpResponseListener<PetroleumRuleBean>() {
            @Override
            public void onSuccess(PetroleumRuleBean model) {
                listener.onSuccess(model);
                Log.d("jack", "onSuccess: " + model.toString());

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                listener.onFailure(errorCode, errorDesc);
                Log.d("jack", "onFailure: " + errorDesc);
            }

            @Override
            public void onNetworkError() {
                listener.onNetworkError();
                Log.d("jack", "onNetworkError: ");

            }
        });


    }

    public void getPetroleumCardProvider(CommonOkhttpResponseListener<List<PetroleumCardProviderBean>> httpListener) {
        // Uses the same thin GET route as getDefaultPetroleumCard, here with a list-typed
        // listener.
        String url = IWebService.BASE_URL + "api/oilcards/providers";
        commonGet(url, httpListener);
    }

    public void getFenqiList(String petroleumCardId, final CommonOkhttpResponseListener<List<RechargeRecordDetailItem>> httpListener) {

        // The card id sits inside the path: id "9" gives api/oilcards/charges/9/details.
        String url = IWebService.BASE_URL + "api/oilcards/charges/"
                + petroleumCardId + "/details";
        // Relays success, two-argument failure and network errors to the caller without the
        // logging done in getPetroleumRechargeRule.
        OKHttpUtil.Instance.enqueueGetNew(url, new CommonOkhttpResponseListener<List<RechargeRecordDetailItem>>() {
            @Override
            public void onSuccess(List<RechargeRecordDetailItem> model) {
                httpListener.onSuccess(model);

            }

            // As in getPetroleumRechargeRule, the no-argument failure never reaches the caller.
            @Override
            public void onFailure() {

            }

            @Override
            public void onFailure(int errorCode, String errorDesc) {
                httpListener.onFailure(errorCode, errorDesc);

            }

            @Override
            public void onNetworkError() {
                httpListener.onNetworkError();

            }
        });

    }

    public void petroleumRecharge(PetroleumRechargeRequest petroleumRechargeRequest, final CommonOkhttpResponseListener<PetroleumOrderBean> httpListener) {
        String url = IWebService.BASE_URL + "api/oilcards/charges";
        // Goes through commonPostJson, a RESTful JSON POST to api/oilcards/charges whose reply
        // reaches a CommonOkhttpResponseListener.
        commonPostJson(url, petroleumRechargeRequest, httpListener);

    }

    public void petroleumRechargeNew(PetroleumRechargeRequest petroleumRechargeRequest, final IHttpListener httpListener) {
        String url = IWebService.BASE_URL + "api/orders";
        // Takes the same request type as petroleumRecharge but posts to api/orders through
        // postUtil, so the reply arrives as IHttpListener callbacks carrying a raw string and an
        // isArray flag.
        postUtil(url, petroleumRechargeRequest, httpListener);

    }
    public void getRechargeCardList(String ruleId,String userOilCardId,final IHttpListener httpListener) {
        // Both ids are joined into the query: ruleId "r1" and userOilCardId "c2" give
        // oilCardInstallment?ruleId=r1&userOilCardId=c2.
        String url = IWebService.BASE_URL + "api/oilcards/oilCardInstallment?"
        +"ruleId="+ruleId+"&userOilCardId="+userOilCardId;
        getUtil(url, httpListener);

    }

    public  void getUtil(String url,final IHttpListener httpListener){
        // Wraps the caller's IHttpListener for enqueueMrFuGet; each overridden callback is passed
        // through with its arguments unchanged, and failures are also written to the debug log.
        OKHttpUtil.Instance.enqueueMrFuGet(url, new IHttpListener() {
            @Override
            public void onNetworkError() {
                httpListener.onNetworkError();
            }

            @Override
            public void onFailure(Call call, String errorDesc) {
                Log.d("jack", "onFailure:"+errorDesc);
                httpListener.onFailure(call, errorDesc);
            }

            @Override
            public void onSuccessEmpty() {
                httpListener.onSuccessEmpty();
            }

            @Override
            public void onSuccess(String result, boolean isArray) {
                // isArray is forwarded as received, leaving the caller to decide how to bind
                // result.
                httpListener.onSuccess(result,isArray);
            }


        });

    }
    public  void postUtil(String url, ModelJsonDataRequest requestBody, final IHttpListener httpListener){
        // POST counterpart of getUtil using enqueueMrFuPost; the body may be any
        // ModelJsonDataRequest, and callbacks are relayed the same way, with the same failure
        // logging.
        OKHttpUtil.Instance.enqueueMrFuPost(url, requestBody, new IHttpListener() {
            @Override
            public void onNetworkError() {
                httpListener.onNetworkError();
            }

            @Override
            public void onFailure(Call call, String errorDesc) {
                Log.d("jack", "onFailure:"+errorDesc);
                httpListener.onFailure(call, errorDesc);
            }

            @Override
            public void onSuccessEmpty() {
                httpListener.onSuccessEmpty();
            }

            @Override
            public void onSuccess(String result, boolean isArray) {
                httpListener.onSuccess(result,isArray);
            }


        });

    }
    private void commonPostJson(String url, ModelJsonDataRequest requestBody, final CommonOkhttpResponseListener httpListener) {
        // Private helper that hands the body and raw-typed listener to enqueueRestfulPost without
        // wrapping, so the caller's listener gets OKHttpUtil's callbacks directly.
        OKHttpUtil.Instance.enqueueRestfulPost(url, requestBody, httpListener);
    }

    private void commonGet(String url, final CommonOkhttpResponseListener httpListener) {
        // Private GET helper shared by getDefaultPetroleumCard and getPetroleumCardProvider; the
        // listener is passed on without wrapping.
        OKHttpUtil.Instance.enqueueResutfulGet(url, httpListener);

    }
}

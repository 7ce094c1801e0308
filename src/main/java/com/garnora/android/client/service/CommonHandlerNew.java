/*
 * Wraps the app's HTTP calls to the backend as one shared enum constant. Each public method builds
 * a URL from IWebService.BASE_URL plus a resource path, fills a request bean where one is needed,
 * and hands both to OKHttpUtil.Instance. The call is queued asynchronously and the outcome reaches
 * the caller's listener later, never as a return value. Several methods put the user id stored in
 * SPUtils under "id" into the path or query. The three insurance methods instead parse the raw
 * JSON themselves with AndroidJsonBinder and forward typed results to a CommonObjListener.
 */
package com.garnora.android.client.service;

import android.text.TextUtils;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.dataaccess.webservice.DefaultJsonResponseListener;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.CouponRequest;
import com.garnora.android.client.model.CouponResponse;
import com.garnora.android.client.model.InOrderBean;
import com.garnora.android.client.model.InsuracesBean;
import com.garnora.android.client.model.InsuranceInfoRequest;
import com.garnora.android.client.model.ModelJsonDataRequest;
import com.garnora.android.client.model.ModelPayDetail;
import com.garnora.android.client.model.OrderAdvanceResponse;
import com.garnora.android.client.model.OrderCreatResponse;
import com.garnora.android.client.model.OrderDetailResponse;
import com.garnora.android.client.model.OrderResponse;
import com.garnora.android.client.model.RegisterBean;
import com.garnora.android.client.model.ShopServiceListResponse;
import com.garnora.android.client.model.ShoppCartBean;
import com.garnora.android.client.model.ShoppingCartReseponse;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.model.UserFragmentBean;
import com.garnora.android.client.model.VerificationBean;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.model.insurance.InsuranceTypesBean;
import com.garnora.android.client.module.shoppingcartpage.entity.ModityShopRequest;
import com.garnora.android.client.module.shoppingcartpage.entity.ModityShopResponse;
import com.garnora.android.client.request.EvaluateRequest;
import com.garnora.android.client.request.OrderChangeRequest;
import com.garnora.android.client.request.OrderRequset;
import com.garnora.android.client.request.PaymentRequest;
import com.garnora.android.client.service.listener.service.CommonObjListener;
import com.garnora.android.client.utils.OKHttpUtil;
import com.garnora.sdk.utils.SPUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public enum  CommonHandlerNew {
    /**
     * Instance is the only constant, so every caller shares one handler. The enum holds no fields,
     * so calls share no state here beyond OKHttpUtil.Instance.
     */
    Instance;

    /**
     * These private wrappers only choose the HTTP verb. Each one forwards unchanged to the
     * matching enqueue method of the shared OKHttpUtil client, so every request made through them
     * is asynchronous.
     */
    private void commonRestfulPost(String url, ModelJsonDataRequest dataRequest, CommonOkhttpResponseListener commonOkhttpResponseListener) {
        OKHttpUtil.Instance.enqueueRestfulPost(url, dataRequest, commonOkhttpResponseListener);
    }

    private void commonRestfulGet(String url, CommonOkhttpResponseListener commonOkhttpResponseListener) {
        OKHttpUtil.Instance.enqueueResutfulGet(url, commonOkhttpResponseListener);
    }

    /**
     * The three delete overloads differ only in the body they pass on: a request bean, no body at
     * all, or a raw List as used by deleteShoppingCart.
     */
    private void  commonRestfulDelete(String url,ModelJsonDataRequest dataRequest,CommonOkhttpResponseListener commonOkhttpResponseListener){
           OKHttpUtil.Instance.enqueueResutfulDelete(url,dataRequest,commonOkhttpResponseListener);
    }

    private void  commonRestfulDelete(String url,CommonOkhttpResponseListener commonOkhttpResponseListener){
        OKHttpUtil.Instance.enqueueResutfulDelete(url,commonOkhttpResponseListener);
    }

    private void  commonRestfulDelete(String url,List list, CommonOkhttpResponseListener commonOkhttpResponseListener){
        OKHttpUtil.Instance.enqueueResutfulDelete(url,list,commonOkhttpResponseListener);
    }

    private void commonRestfulPutJson(String url, ModelJsonDataRequest dataRequest, CommonOkhttpResponseListener commonOkhttpResponseListener) {
        OKHttpUtil.Instance.enqueueResutfulPut(url, dataRequest, commonOkhttpResponseListener);
    }

    /**
     * typeCode is fixed to "CUSTOMER" for every registration. inviteCode is copied only when it is
     * non-null and non-empty, so a blank code leaves the bean field at its default rather than
     * sending "".
     */
    public void registUser(String registPhone, String smsCont, String registPwd, String inviteCode, final CommonOkhttpResponseListener<RegisterBean> commonObjListener) {
        String url_regiser = IWebService.BASE_URL + "api/users/register";
        RegisterBean bean = new RegisterBean();
        bean.mobile = registPhone;
        bean.verificationCode = smsCont;
        bean.password = registPwd;
        bean.typeCode = "CUSTOMER";
        if (!TextUtils.isEmpty(inviteCode)) {
            bean.inviteCode = inviteCode;
        }
        commonRestfulPost(url_regiser, bean, commonObjListener);
    }

    /**
     * Unlike the login, WeChat and password-reset code requests below, this registration request
     * does not set force to "1".
     */
    public void getSmsCode(String phone, CommonOkhttpResponseListener<VerificationBean> commonObjListener) {
        String url = IWebService.BASE_URL + "api/users/register/verification";
        VerificationBean bean = new VerificationBean();
        bean.mobile = phone;
        bean.typeCode = "CUSTOMER";
        commonRestfulPost(url, bean, commonObjListener);
    }

    public void getWxSmsCode(String phone, CommonOkhttpResponseListener<String> commonObjListener) {
        String url = IWebService.BASE_URL + "api/users/login/wechat/verification ";
        VerificationBean bean = new VerificationBean();
        bean.mobile = phone;
        bean.typeCode = "CUSTOMER";
        bean.force = "1";
        commonRestfulPost(url, bean, commonObjListener);
    }

    public void getLoginSmsCode(String phone, CommonOkhttpResponseListener<VerificationBean> commonObjListener) {
        String url = IWebService.BASE_URL + "api/users/login/verification";
        VerificationBean bean = new VerificationBean();
        bean.mobile = phone;
        bean.typeCode = "CUSTOMER";
        bean.force = "1";
        commonRestfulPost(url, bean, commonObjListener);
    }

    public void getRestPwdSmsCode(String phone, CommonOkhttpResponseListener<VerificationBean> commonObjListener) {
        String url = IWebService.BASE_URL + "api/users/login/password/verification";
        VerificationBean bean = new VerificationBean();
        bean.mobile = phone;
        bean.typeCode = "CUSTOMER";
        bean.force = "1";
        commonRestfulPost(url, bean, commonObjListener);
    }

    /**
     * commonRestfulPost requires a ModelJsonDataRequest, so an empty anonymous subclass is passed.
     * It adds no fields and carries no phone number, unlike the other code requests.
     */
    public void getRestPaymentSmsCode(CommonOkhttpResponseListener commonObjListener) {
        String url = IWebService.BASE_URL + "api/users/payment/password/verification";
        commonRestfulPost(url, new ModelJsonDataRequest() {
        }, commonObjListener);
    }

    /**
     * Goes out as a PUT, not a POST. The userId argument is written into the mobile field, so
     * callers must pass the phone number the code was sent to.
     */
    public void resetPassword(String userId, String vCode, String newPwd, CommonOkhttpResponseListener<RegisterBean> commonObjListener) {
        String url = IWebService.BASE_URL + "api/users/login/password";
        RegisterBean bean = new RegisterBean();
        bean.mobile = userId;
        bean.password = newPwd;
        bean.verificationCode = vCode;
        bean.typeCode = "CUSTOMER";

        commonRestfulPutJson(url, bean, commonObjListener);
    }

    /**
     * Unlike resetPassword, no mobile is set. Only the code, the new password and the fixed type
     * are sent.
     */
    public void resetPaymentPassword(String vCode, String newPwd, CommonOkhttpResponseListener<RegisterBean> commonObjListener) {
        String url = IWebService.BASE_URL + "api/users/payment/password";
        RegisterBean bean = new RegisterBean();
        bean.password = newPwd;
        bean.verificationCode = vCode;
        bean.typeCode = "CUSTOMER";

        commonRestfulPutJson(url, bean, commonObjListener);
    }

    public void getUserFragmentInfo(CommonOkhttpResponseListener<UserFragmentBean> commonObjListener) {
        String url = IWebService.BASE_URL + "api/users/userInfo";
        commonRestfulGet(url, commonObjListener);
    }

    public void getOrderList(String typeCode, String statusCode, int page, CommonOkhttpResponseListener<OrderResponse> commonOkhttpResponseListener) {
        // The cast assumes the stored "id" value is a String. When nothing is stored, the default
        // "" is used, which leaves the id parameter empty.
        String id = (String) SPUtils.Instance.get("id", "");
        // Values are concatenated without encoding. For example, id "42", typeCode "A", status "1"
        // and page 2 give "api/orders/info?id=42&typeCode=A&status=1&page=2".
        String url = IWebService.BASE_URL + "api/orders/info?id=" + id + "&typeCode=" + typeCode + "&status=" + statusCode + "&page=" + page;
        commonRestfulGet(url, commonOkhttpResponseListener);
    }


    public void getShoppingCartList(CommonOkhttpResponseListener<List<ShoppingCartReseponse> > commonOkhttpResponseListener) {
        String id = (String) SPUtils.Instance.get("id", "");
        // The user id is part of the path. With no stored id, the path becomes "api/users//carts".
        String url = IWebService.BASE_URL + "api/users/" + id + "/carts";
        commonRestfulGet(url,commonOkhttpResponseListener);
    }

    public void deleteShoppingCart(List list,CommonOkhttpResponseListener<ModelJsonDataRequest> commonOkhttpResponseListener){
        // Unlike the list and add calls, this URL carries no user id. The entries to remove travel
        // as the List body of a DELETE.
        String url = IWebService.BASE_URL + "api/users/carts";
        commonRestfulDelete(url,list,commonOkhttpResponseListener);
    }


    public void  addShoppingCart(ShoppCartBean shoppCartBean,CommonOkhttpResponseListener<ShoppCartBean> shoppCartBeanCommon){
        String id = (String) SPUtils.Instance.get("id", "");
        String url = IWebService.BASE_URL +"api/users/"+ id+"/carts";
        commonRestfulPost(url,shoppCartBean,shoppCartBeanCommon);
    }

    /**修改购物车数量
     * @param id
     * @param modityShopRequest
     * @param modityShopResponseCommonOkhttpResponseListener
     */
    public  void modifyShoppingCart(String id, ModityShopRequest modityShopRequest,  CommonOkhttpResponseListener<ModityShopResponse> modityShopResponseCommonOkhttpResponseListener){
        // The id here identifies the cart entry in the path, not the stored user id. The change is
        // sent as a PUT body.
        String url = IWebService.BASE_URL + "api/users/carts/"+id;
        commonRestfulPutJson(url,modityShopRequest,modityShopResponseCommonOkhttpResponseListener);
    }


    public void getShopServiceList(StoresBean storeBean, CommonOkhttpResponseListener<List<ShopServiceListResponse>> commonOkhttpResponseListener) {
        // storeBean must be non-null because its id is read straight into the path.
        String url = IWebService.BASE_URL + "api/commodities/services/stores/" + storeBean.id;

        String provience = storeBean.province;
        String city = storeBean.city;
        String area = storeBean.district;
        // Only non-empty location fields become query parameters, each followed by "&" except
        // district. Province "P", city "C" and district "D" give "?province=P&city=C&district=D".
        StringBuilder stringBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(provience)){
            stringBuilder.append("province=").append(provience).append("&");
        }
        if(!TextUtils.isEmpty(city)){
            stringBuilder.append("city=").append(city).append("&");
        }
        if(!TextUtils.isEmpty(area)){
            stringBuilder.append("district=").append(area);
        }
        // When all three fields are empty, no "?" is appended and the bare store URL is requested.
        if(stringBuilder.length()>0){
            url = url + "?"+stringBuilder.toString();
        }
        commonRestfulGet(url, commonOkhttpResponseListener);
    }

    /**生成订单
     * @param orderRequset
     * @param orderCreatResponseCommonOkhttpResponseListener
     */
    public void creatOrder(OrderRequset orderRequset,CommonOkhttpResponseListener<OrderCreatResponse> orderCreatResponseCommonOkhttpResponseListener){
        String url=IWebService.BASE_URL + "api/orders";
        commonRestfulPost(url,orderRequset,orderCreatResponseCommonOkhttpResponseListener);
    }


    public void getOrderAdvance(InOrderBean bean, CommonOkhttpResponseListener<OrderAdvanceResponse> commonOkhttpResponseListener) {
        // Posts the InOrderBean to the advance endpoint before any order exists. The reply is
        // bound for an OrderAdvanceResponse listener.
        String url =IWebService.BASE_URL + "api/orders/advance";
        commonRestfulPost(url,bean,commonOkhttpResponseListener);
    }

    public void getOrderDetail(String orderId, CommonOkhttpResponseListener<OrderDetailResponse> commonOkhttpResponseListener){
        // The order id is part of the path, and the request has no body.
        String url = IWebService.BASE_URL + "api/orders/"+orderId+"/info";
        commonRestfulGet(url,commonOkhttpResponseListener);
    }

    public void changeOrderStatus(OrderChangeRequest request, CommonOkhttpResponseListener<OrderChangeRequest> responseListener) {
        // request.orderId both picks the path and is sent again inside the PUT body, so it must be
        // set before calling.
        String url = IWebService.BASE_URL + "api/orders/" + request.orderId;
        commonRestfulPutJson(url, request, responseListener);
    }

    public void getCouponList(CouponRequest couponRequest, CommonOkhttpResponseListener<CouponResponse> commonOkhttpResponseListener) {
        // The coupon list is a GET whose page, userId and status come from the request fields.
        // getOrderCouponList below sends the same request type as a POST body instead.
        String url = IWebService.BASE_URL + "api/coupons?page=" + couponRequest.page + "&userId=" + couponRequest.userId + "&status=" + couponRequest.status;
        commonRestfulGet(url, commonOkhttpResponseListener);
    }

    public void getOrderCouponList(CouponRequest couponRequest, CommonOkhttpResponseListener<CouponResponse> commonOkhttpResponseListener) {
        String url = IWebService.BASE_URL + "api/coupons/valid";
        commonRestfulPost(url, couponRequest, commonOkhttpResponseListener);
    }

    public void pay(PaymentRequest paymentRequest, CommonOkhttpResponseListener<ModelPayDetail> commonOkhttpResponseListener) {
        // Posts the payment request. The listener's type is ModelPayDetail, not a payment request.
        String url = IWebService.BASE_URL + "api/payments";
        commonRestfulPost(url, paymentRequest, commonOkhttpResponseListener);
    }


    /**
     * 获取保险类型列表
     * @param commonObjListener
     */
    public void getCarInsurance( final CommonObjListener<List<InsuracesBean>> commonObjListener){
        // Uses the plain enqueueGet with a DefaultJsonResponseListener, so parsing happens here
        // rather than in the client. detailFailureCode is dropped when a failure is forwarded.
        OKHttpUtil.Instance.enqueueGet(IWebService.BASE_URL + "api/insurances", new DefaultJsonResponseListener() {
            @Override
            public void onNetworkError() {
                commonObjListener.onNetworkError();
            }

            @Override
            public void onFailure(int failureCode, int detailFailureCode, String failureMessage) {
                commonObjListener.onFailure(failureCode, failureMessage);
            }

            @Override
            public void onSuccess(String responseJson) {
                AndroidJsonBinder binder=AndroidJsonBinder.buildNonEmptyBinder();
                // The anonymous TypeReference keeps the generic List<InsuracesBean> type that
                // Jackson needs at runtime. The parsed list is passed on as is, even when it is
                // null or empty.
                List<InsuracesBean> list=binder.fromJson(responseJson,new TypeReference<List<InsuracesBean>>(){});
                commonObjListener.onSuccess(list);
            }
        });
    }

    /**
     * 获取保险选项列表
     * @param insuracId
     * @param commonObjListener
     */
    public void getInsureOptionList(String insuracId, final CommonObjListener<List<InsuranceTypesBean>> commonObjListener) {
        // The insurance id is appended to the query without encoding.
        OKHttpUtil.Instance.enqueueGet(IWebService.BASE_URL + "api/insurances/types?insuranceId=" + insuracId, new DefaultJsonResponseListener() {
            @Override
            public void onNetworkError() {
                commonObjListener.onNetworkError();
            }

            @Override
            public void onFailure(int failureCode, int detailFailureCode, String failureMessage) {
                commonObjListener.onFailure(failureCode, failureMessage);
            }

            @Override
            public void onSuccess(String responseJson) {
                AndroidJsonBinder androidJsonBinder = AndroidJsonBinder.buildNonEmptyBinder();
                List<InsuranceTypesBean> result = androidJsonBinder.fromJson(responseJson, new TypeReference<List<InsuranceTypesBean>>() {
                });

                // A null or empty parse result is turned into a failure with code 0 and the
                // localized data_is_empty text. Callers therefore only see non-empty lists through
                // onSuccess.
                if (result != null && result.size() > 0) {
                    commonObjListener.onSuccess(result);
                } else {
                    commonObjListener.onFailure(0, GenAndApplication.context.getString(R.string.data_is_empty));
                }
            }
        });
    }

    /**
     * 计算车险价格
     * @param request
     * @param commonObjListener
     */
    public void calculateInsurancePrice(InsuranceInfoRequest request, final CommonObjListener<InsuranceResultBean> commonObjListener) {

        // This absolute URL is not built from BASE_URL, so changing the base address does not
        // affect premium calculation.
        final String queryPrice = "https://premiums.service.example/api/insurances/401/premiums";
        // The flag is set on the shared OKHttpUtil instance just before this post is queued. This
        // method never sets it back.
        OKHttpUtil.Instance.setLongerWaitFor(true);
        OKHttpUtil.Instance.enqueuePostJson(queryPrice, request, new DefaultJsonResponseListener() {
            @Override
            public void onNetworkError() {
                commonObjListener.onNetworkError();
            }

            @Override
            public void onFailure(int failureCode, int detailFailureCode, String failureMessage) {
                commonObjListener.onFailure(failureCode, failureMessage);
            }

            @Override
            public void onSuccess(String responseJson) {

                AndroidJsonBinder androidJsonBinder = AndroidJsonBinder.buildNonEmptyBinder();

                // The reply is parsed as a single object through its class, with no TypeReference,
                // and forwarded without a null check.
                InsuranceResultBean result = androidJsonBinder.fromJson(responseJson, InsuranceResultBean.class);

                commonObjListener.onSuccess(result);

            }
        });
    }


    public void evaluateOrder(EvaluateRequest evaluateRequest, CommonOkhttpResponseListener<EvaluateRequest> freshOrderStatueListenerCommonOkhttpResponseListener) {
        // Posts the order evaluation to the comments endpoint. The listener is typed with the same
        // EvaluateRequest class that was sent.
        String orderStatusFreshUrl = IWebService.BASE_URL + "api/orders/comments";
        commonRestfulPost(orderStatusFreshUrl, evaluateRequest, freshOrderStatueListenerCommonOkhttpResponseListener);
    }
}

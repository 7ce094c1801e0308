/*
 * Runs the vehicle list, add, edit, set-default and delete requests for the current user and sends
 * each result back to the screen. Each of the five request methods works the same way: it shows
 * the loading indicator, builds an absolute URL from IWebService.BASE_URL, creates a
 * VechiclManageService with the user token, receives the result on the Android main thread, and
 * hides the indicator in every callback. List, set-default and delete pass results to an optional
 * OkhttpResponseListener. Add and edit act on the stored activity instead, by toasting, setting
 * RESULT_OK and finishing. initParams builds the request body that add and edit share.
 */
package com.garnora.android.client.user.business;

import android.app.Activity;
import android.content.Intent;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.homepage.activity.SelectMerchantActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.user.entity.VehicleBean;
import com.garnora.android.client.user.service.VechiclManageService;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class VechiclManagerBiz extends BaseBiz {

    /**
     * Stored as a plain Activity so that add and edit can start the next screen from it and set
     * its result; it is the same object the constructor receives.
     */
    private Activity mActivity;

    public VechiclManagerBiz(StateActivity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * The user id is read from the "id" preference key, which defaults to "". For example, id 42
     * gives BASE_URL + "api/users/42/cars", and with no stored id the path becomes
     * "api/users//cars".
     */
    public void getVehicleListFromServer(final OkhttpResponseListener<List<VehicleBean>> listener) {
        showLoading();
        String id = (String) SPUtils.Instance.get("id", "");
        String params = IWebService.BASE_URL + "api/users/" + id + "/cars";

        // A new service proxy is created on each call and is given the token read from
        // UserInfoManager at that moment, not one cached in this object.
        VechiclManageService apiList = RetrofitApi.createHttpApi(VechiclManageService.class, UserInfoManager.getUserToken());
        Observable<List<VehicleBean>> vechilList = apiList.getVechilList(params);
        vechilList
                .observeOn(AndroidSchedulers.mainThread()) //切换到主线程观察者,
                .subscribe(new CommonResponseObserver<List<VehicleBean>>() {
                    // The list goes to the listener unchanged. The listener is optional, so with
                    // null the request only toggles the loading indicator.
                    @Override
                    public void onSuccess(List<VehicleBean> vehicleBeanList) {
                        hideLoading();
                        if (listener != null) {
                            listener.onSuccess(vehicleBeanList);
                        }
                    }

                    // onResError receives an error string and onFailed receives nothing, but both
                    // lead to listener.onFailure(). Callers therefore cannot tell the two cases
                    // apart, and this method shows no toast, unlike the others.
                    @Override
                    public void onResError(String error) {
                        hideLoading();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }

    /**
     * Posts a new vehicle to the same user-scoped URL that the list uses. After success, justAdd
     * true only finishes the current screen, while false continues to merchant selection.
     */
    public void addVehicle(final VehicleBean vehicleBean, final boolean justAdd) {
        showLoading();
        String id = (String) SPUtils.Instance.get("id", "");
        String params = IWebService.BASE_URL + "api/users/" + id + "/cars";
        // Only owner, phone, license, mode and selected are sent; the bean's id is not part of the
        // body.
        Map<String, String> body = initParams(vehicleBean);
        VechiclManageService apiList = RetrofitApi.createHttpApi(VechiclManageService.class, UserInfoManager.getUserToken());
        Observable<VehicleBean> addVechil = apiList.addVechil(params, body);
        addVechil
                .observeOn(AndroidSchedulers.mainThread()) //切换到主线程观察者,
                .subscribe(new CommonResponseObserver<VehicleBean>() {

                    @Override
                    public void onSuccess(VehicleBean bean) {
                        hideLoading();
                        CustomToast.Instance.showDefaultToast("添加车辆成功");
                        if (justAdd) {
                            AppManager.Instance.finishActivity();
                        } else {
                            //跳去商户
                            Intent intent = new Intent(mActivity, SelectMerchantActivity.class);
                            // The bean passed in, not the one returned by the server, goes to
                            // SelectMerchantActivity under "cur_data", so the next screen sees the
                            // caller's values rather than the server's response.
                            intent.putExtra("cur_data", vehicleBean);
                            CommonUtil.Instance.jumpToActivity(mActivity, intent);
                            // RESULT_OK is set before the finish call because a result set after
                            // the activity has finished never reaches the screen that opened it.
                            mActivity.setResult(Activity.RESULT_OK);
                            AppManager.Instance.finishActivity();
                        }
                    }

                    @Override
                    public void onResError(String error) {
                        hideLoading();
                        // Server error text is shown as it arrives, while onFailed shows a fixed
                        // failure message. Neither path closes the screen, so the form stays open
                        // for another try.
                        CustomToast.Instance.showDefaultToast(error);
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        CustomToast.Instance.showDefaultToast("添加车辆失败");
                    }
                });
    }

    /**
     * 编辑车辆
     *
     * @param vehicleBean
     */
    public void editVehicle(final VehicleBean vehicleBean) {
        // Addresses the vehicle by its own id, so vehicleBean.id must be set. For example, id 7
        // gives BASE_URL + "api/users/cars/7"; unlike add, the user id is not in the path.
        showLoading();

        String url = IWebService.BASE_URL + "api/users/cars/" + vehicleBean.id;
        VechiclManageService apiList = RetrofitApi.createHttpApi(VechiclManageService.class, UserInfoManager.getUserToken());

        Map<String, String> map = initParams(vehicleBean);

        Observable<VehicleBean> editVechil = apiList.editVechil(url, map);

        editVechil
                .observeOn(AndroidSchedulers.mainThread()) //切换到主线程观察者,
                .subscribe(new CommonResponseObserver<VehicleBean>() {
                    // This parameter shadows the method's vehicleBean and is not read. RESULT_OK
                    // is set before finishing so that the opening screen receives it.
                    @Override
                    public void onSuccess(VehicleBean vehicleBean) {
                        mActivity.setResult(Activity.RESULT_OK);
                        hideLoading();
                        showSucessMsg("编辑车辆成功");
                        AppManager.Instance.finishActivity();
                    }

                    @Override
                    public void onResError(String error) {
                        CustomToast.Instance.showDefaultToast(error);
                        hideLoading();
                    }

                    @Override
                    public void onFailed() {
                        CustomToast.Instance.showDefaultToast("编辑车辆失败");
                        hideLoading();
                    }
                });

    }

    /**
     * 设置默认车辆
     *
     * @param vecId
     */
    public void changeDefaultState(String vecId, final OkhttpResponseListener<VehicleBean> listener) {
        // Sends a PUT with no body to ".../cars/{vecId}/selected". After the success toast, the
        // updated bean from the server goes to the listener.
        showLoading();
        String url = IWebService.BASE_URL + "api/users/cars/" + vecId + "/selected";
        VechiclManageService apiList = RetrofitApi.createHttpApi(VechiclManageService.class, UserInfoManager.getUserToken());
        Observable<VehicleBean> observable = apiList.changeDefault(url);
        observable
                .observeOn(AndroidSchedulers.mainThread()) //切换到主线程观察者,
                .subscribe(new CommonResponseObserver<VehicleBean>() {

                    @Override
                    public void onSuccess(VehicleBean vehicleBean) {
                        hideLoading();
                        CustomToast.Instance.showDefaultToast("设置默认车辆成功");
                        if (listener != null) {
                            listener.onSuccess(vehicleBean);
                        }
                    }

                    @Override
                    public void onResError(String error) {
                        CustomToast.Instance.showDefaultToast(error);
                        hideLoading();
                        if (listener != null) {
                            listener.onFailure();
                        }

                    }

                    @Override
                    public void onFailed() {
                        CustomToast.Instance.showDefaultToast("设置默认车辆失败");
                        hideLoading();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }

    /**
     * The delete response is read as an untyped Map and passed as it is to the raw-typed listener
     * after the success toast. Both failure paths toast and then call onFailure().
     */
    public void deleteVehicle(String vechilId, final OkhttpResponseListener listener) {
        showLoading();
        String params = IWebService.BASE_URL + "api/users/cars/" + vechilId;
        VechiclManageService apiList = RetrofitApi.createHttpApi(VechiclManageService.class, UserInfoManager.getUserToken());
        Observable<Map> deleteVechil = apiList.deleteVechil(params);
        deleteVechil
                .observeOn(AndroidSchedulers.mainThread()) //切换到主线程观察者,
                .subscribe(new CommonResponseObserver<Map>() {
                    @Override
                    public void onSuccess(Map map) {
                        hideLoading();
                        CustomToast.Instance.showDefaultToast("删除车辆成功");
                        if (listener != null) {
                            listener.onSuccess(map);
                        }
                    }

                    @Override
                    public void onResError(String error) {
                        CustomToast.Instance.showDefaultToast(error);
                        hideLoading();
                        if (listener != null) {
                            listener.onFailure();
                        }

                    }

                    @Override
                    public void onFailed() {
                        CustomToast.Instance.showDefaultToast("删除车辆失败");
                        hideLoading();
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }

    /**
     * Copies the five editable fields into a new HashMap on each call. HashMap accepts null, so a
     * null field becomes a null value in the body.
     */
    public Map<String, String> initParams(VehicleBean vehicleBean) {
        Map<String, String> params = new HashMap<>();
        params.put("owner", vehicleBean.owner);
        params.put("phone", vehicleBean.phone);
        params.put("license", vehicleBean.license);
        params.put("mode", vehicleBean.mode);
        params.put("selected", vehicleBean.selected);
        return params;
    }
}

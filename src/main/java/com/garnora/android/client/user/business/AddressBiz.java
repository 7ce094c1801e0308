/*
 * Calls the user-address REST endpoints to list, add, edit and delete addresses, and to read or
 * set the selected address. Each call builds a URL from IWebService.BASE_URL, often using the user
 * id stored in SPUtils under "id". It then creates an AddressService with the current user token
 * and observes the reply on the main thread through a CommonResponseObserver. Every method except
 * setDefaultAddress shows the base loading view first and hides it in all three callbacks. On
 * success, add and edit set RESULT_OK and finish the current activity; the other methods report to
 * an OkhttpResponseListener.
 */
package com.garnora.android.client.user.business;

import android.app.Activity;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.CommonResponseObserver;
import com.garnora.android.client.dataaccess.webservice.IWebService;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.user.entity.AddressBean;
import com.garnora.android.client.user.service.AddressService;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.retrofit.RetrofitApi;
import com.garnora.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 地址管理
 */
public class AddressBiz extends BaseBiz
{

    public AddressBiz(StateActivity activity)
    {
        super(activity);
    }

    /**
     * Fetches every address of the current user and gives the list to the listener.
     */
    public void getAddressList(final OkhttpResponseListener<List<AddressBean>> listener)
    {
        showLoading();
        // The user id is cached here by UserInfoBiz.getUserInfo; for example, id 42 yields
        // BASE_URL + "api/users/42/addresses".
        String id = (String) SPUtils.Instance.get("id","");
        String url = IWebService.BASE_URL + "api/users/" + id + "/addresses";
        AddressService httpApi = RetrofitApi.createHttpApi(AddressService.class, UserInfoManager.getUserToken());
        Observable<List<AddressBean>> observable = httpApi.getAddressList(url);
        // observeOn delivers the callbacks on the main thread, so they can hide the loading view
        // and update the UI the listener drives.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<List<AddressBean>>()
        {
            @Override
            public void onSuccess(List<AddressBean> result)
            {
                hideLoading();
                listener.onSuccess(result);
            }

            // The server's message is not passed on, so the caller only learns that the request
            // failed, the same as in onFailed.
            @Override
            public void onResError(String errorMsg)
            {
                hideLoading();
                listener.onFailure();
            }

            @Override
            public void onFailed()
            {
                hideLoading();
                listener.onFailure();
            }
        });
    }

    /**
     * Posts the fields built by transParam to the user's address collection, the same URL that
     * getAddressList reads. Both error paths only hide the loader and leave the screen open.
     */
    public void addAddress(AddressBean bean)
    {
        showLoading();
        String id = (String) SPUtils.Instance.get("id","");
        String url = IWebService.BASE_URL + "api/users/" + id + "/addresses";
        AddressService httpApi = RetrofitApi.createHttpApi(AddressService.class, UserInfoManager.getUserToken());
        Observable<AddressBean> observable = httpApi.addAddress(url, transParam(bean));
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<AddressBean>()
        {
            @Override
            public void onSuccess(AddressBean result)
            {
                // The result is set before the activity finishes, because Android delivers a
                // result only if it is set before finish.
                mActivity.setResult(Activity.RESULT_OK);
                hideLoading();
                showSucessMsg("添加成功");
                AppManager.Instance.finishActivity();
            }

            @Override
            public void onResError(String errorMsg)
            {
                hideLoading();
            }

            @Override
            public void onFailed()
            {
                hideLoading();
            }
        });
    }

    /**
     * Updates an existing address, found by the bean's own id rather than the user id; for
     * example, id 7 gives "api/users/addresses/7". It sends the same field map as addAddress.
     */
    public void editAddress(AddressBean bean)
    {
        showLoading();
        String url = IWebService.BASE_URL + "api/users/addresses/" + bean.id;
        AddressService httpApi = RetrofitApi.createHttpApi(AddressService.class, UserInfoManager.getUserToken());
        Map<String, String> map = transParam(bean);
        Observable<AddressBean> observable = httpApi.editAddress(url, map);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<AddressBean>()
        {
            @Override
            public void onSuccess(AddressBean result)
            {
                hideLoading();
                mActivity.setResult(Activity.RESULT_OK);
                showSucessMsg("编辑成功");
                AppManager.Instance.finishActivity();
            }

            @Override
            public void onResError(String errorMsg)
            {
                hideLoading();
            }

            @Override
            public void onFailed()
            {
                hideLoading();
            }
        });
    }

    /**
     * Deletes the address with the given id. The listener is raw-typed, so on success it receives
     * the untyped Map response after a success toast.
     */
    public void deleteAddress(String id, final OkhttpResponseListener listener)
    {
        showLoading();
        String url = IWebService.BASE_URL + "api/users/addresses/" + id;
        AddressService httpApi = RetrofitApi.createHttpApi(AddressService.class, UserInfoManager.getUserToken());
        Observable<Map> observable = httpApi.deleteAddress(url);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<Map>()
        {
            @Override
            public void onSuccess(Map result)
            {
                hideLoading();
                showSucessMsg("删除成功");
                hideLoading();
                listener.onSuccess(result);
            }

            @Override
            public void onResError(String errorMsg)
            {
                hideLoading();
                listener.onFailure();
            }

            @Override
            public void onFailed()
            {
                hideLoading();
                listener.onFailure();
            }
        });
    }

    /**
     * Reads the user's selected address from ".../addresses/selected". Unlike the other calls, a
     * server error is shown to the user as a toast before listener.onFailure runs.
     */
    public void getDefaultAddress(final OkhttpResponseListener<AddressBean> listener)
    {
        showLoading();
        String id = (String) SPUtils.Instance.get("id","");
        String url = IWebService.BASE_URL + "api/users/" + id + "/addresses/selected";

        AddressService httpApi = RetrofitApi.createHttpApi(AddressService.class, UserInfoManager.getUserToken());
        Observable<AddressBean> observable = httpApi.getDefaultAddress(url);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<AddressBean>()
        {
            @Override
            public void onSuccess(AddressBean result)
            {
                hideLoading();
                listener.onSuccess(result);
            }

            @Override
            public void onResError(String errorMsg)
            {
                hideLoading();
                CustomToast.Instance.showDefaultToast(errorMsg);
                listener.onFailure();
            }

            @Override
            public void onFailed()
            {
                hideLoading();
                listener.onFailure();
            }
        });
    }

    /**
     * Marks the given address as the selected one and returns the updated address to the listener.
     * This call shows no loader and its success path hides none, while both error paths still call
     * hideLoading.
     */
    public void setDefaultAddress(String addressId, final OkhttpResponseListener<AddressBean> listener)
    {
        String url = IWebService.BASE_URL + "api/users/addresses/" + addressId + "/selected";
        AddressService httpApi = RetrofitApi.createHttpApi(AddressService.class, UserInfoManager.getUserToken());
        Observable<AddressBean> observable = httpApi.setDefaultAddress(url);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonResponseObserver<AddressBean>()
        {
            @Override
            public void onSuccess(AddressBean result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onResError(String errorMsg)
            {
                hideLoading();
                listener.onFailure();
            }

            @Override
            public void onFailed()
            {
                hideLoading();
                listener.onFailure();
            }
        });
    }

    /**
     * 请求参数
     */
    public Map<String, String> transParam(AddressBean bean)
    {
        // Builds the form fields shared by add and edit from the bean's string fields. The id is
        // not included because edit carries it in the URL. HashMap accepts null values, so an
        // unset field is sent as a null entry.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("linkman", bean.linkman);
        hashMap.put("phone", bean.phone);
        hashMap.put("province", bean.province);
        hashMap.put("city", bean.city);
        hashMap.put("district", bean.district);
        hashMap.put("selected", bean.selected);
        hashMap.put("address", bean.address);

        return hashMap;
    }

    /**
     * Only delegates to the BaseBiz cleanup.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}

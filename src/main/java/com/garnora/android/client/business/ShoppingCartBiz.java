/*
 * Wraps the shopping-cart requests of CommonHandlerNew: loading the list, deleting entries, adding
 * an item and changing a quantity. Each method reports to a listener supplied by the caller.
 * Loading, adding and modifying post both outcomes through mHandler, while deleting calls the
 * listener straight from the request callback. Only list loading shows a loading indicator, and it
 * does so only until the first non-empty list arrives, which canShowLoading tracks.
 */
package com.garnora.android.client.business;

import com.garnora.android.client.base.BaseBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.ModelJsonDataRequest;
import com.garnora.android.client.model.ShoppCartBean;
import com.garnora.android.client.model.ShoppingCartReseponse;
import com.garnora.android.client.module.shoppingcartpage.entity.ModityShopRequest;
import com.garnora.android.client.module.shoppingcartpage.entity.ModityShopResponse;
import com.garnora.android.client.service.CommonHandlerNew;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public class ShoppingCartBiz extends BaseBiz {
    // 是否显示loadding
    private boolean canShowLoading = true;

    public ShoppingCartBiz(StateActivity activity) {
        super(activity);
    }

    /**
     * 获取购物车列表
     *
     */
    public void getShoppingCartList(final CommonOkhttpResponseListener<List<ShoppingCartReseponse>> listener) {
        // canShowLoading starts true and only a non-empty response clears it. A cart that keeps
        // coming back empty therefore shows the indicator on every call, while later refreshes
        // after the first non-empty list load silently.
        if (canShowLoading) {
            showLoading();
        }
        CommonHandlerNew.Instance.getShoppingCartList(new CommonOkhttpResponseListener<List<ShoppingCartReseponse>>() {

            /**
             * 请求成功处理
             *
             * @param model
             */
            @Override
            public void onSuccess(List<ShoppingCartReseponse> model) {
                // For example, if the first call returns 3 items, the indicator is shown and the
                // flag becomes false. On the next call showLoading is skipped, but hideLoading
                // still runs.
                if (model.size() != 0) {
                    canShowLoading = false;
                }
                hideLoading();
                // Serializes the response list to JSON and reads it back, so the listener gets a
                // separate list of newly built objects rather than the instance handed to this
                // callback.
                AndroidJsonBinder binder = AndroidJsonBinder.buildNonEmptyBinder();
                final List<ShoppingCartReseponse> mCartList = binder.fromJson(binder.toJson(model), new TypeReference<List<ShoppingCartReseponse>>() {
                });
                // The listener runs inside a runnable posted to mHandler, not directly in this
                // request callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(mCartList);
                    }
                });
            }

            @Override
            public void onFailure() {
                hideLoading();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });

    }


    /**
     * 删除购物车
     *
     * @param id       购物车ID列表
     */
    public void deleteShoppingCart(List id, CommonOkhttpResponseListener listener) {
        // No loading indicator and no mHandler are used here. The success toast is shown, and the
        // listener is called directly in the request callback with the raw response object.
        CommonHandlerNew.Instance.deleteShoppingCart(id, new CommonOkhttpResponseListener<ModelJsonDataRequest>() {

            @Override
            public void onSuccess(ModelJsonDataRequest response) {
                showSucessMsg("删除成功");
                listener.onSuccess(response);
            }

            @Override
            public void onFailure() {
                listener.onFailure();
            }
        });
    }

    /**
     * 添加到购物车
     */
    public void addShoppingCart(ShoppCartBean shoppCartBean, final CommonOkhttpResponseListener<ShoppCartBean> listener) {
        // Passes the bean to CommonHandlerNew unchanged and relays either outcome through
        // mHandler, with no indicator or message.
        CommonHandlerNew.Instance.addShoppingCart(shoppCartBean, new CommonOkhttpResponseListener<ShoppCartBean>() {

            @Override
            public void onSuccess(final ShoppCartBean model) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(model);
                    }
                });

            }

            @Override
            public void onFailure() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });
    }

    /**
     * 修改数量
     */

    public void modifyShoppingNum(ModityShopRequest model, final CommonOkhttpResponseListener<ModityShopResponse> listener) {
        // The cart entry id is read from the request object itself and sent alongside it.
        CommonHandlerNew.Instance.modifyShoppingCart(model.id, model, new CommonOkhttpResponseListener<ModityShopResponse>() {

            @Override
            public void onSuccess(final ModityShopResponse model) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(model);
                    }
                });
            }

            @Override
            public void onFailure() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }
        });
    }

}

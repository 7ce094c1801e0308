/*
 * Bridge exposed to web page scripts: goodsClick takes a URL-encoded JSON command and, for a
 * logged-in user, opens a native screen. The JSON is decoded, then parsed by the shared non-empty
 * binder into a JavaScriptActivityCommodity, and its vc value picks the action: open a commodity
 * detail, open account or oil-card recharge, or do nothing. Without a login the command is dropped
 * and the login screen opens instead.
 */
package com.garnora.android.client.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.module.wallet.activity.RechargeActivity;
import com.garnora.android.client.utils.LogUtil;
import com.garnora.sdk.utils.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 网页 -- 客户端
 */
public class JavaScriptObject {

    /**
     * Context used both to build the Intents and to start them through CommonUtil.
     */
    private Context mContext;

    public JavaScriptObject(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Annotated so that a WebView page can call it by name; Android runs such calls on a WebView
     * thread, not the main thread.
     */
    @JavascriptInterface
    public void goodsClick(final String json){
        boolean isLogin = UserInfoManager.isReallyLogin();
        if (!isLogin){
            Intent intent=new Intent();
            intent.setClass(mContext,LoginActivity.class);
            CommonUtil.Instance.jumpToActivity(mContext,intent);
        } else {
            try {
                // URLDecoder turns "+" into a space and %XX escapes into bytes read as UTF-8; a
                // malformed escape such as "%zz" throws IllegalArgumentException, which the catch
                // below does not handle.
                String result = URLDecoder.decode(json, "UTF-8");
                /* 业务处理 */
                JavaScriptActivityCommodity commodity = AndroidJsonBinder.buildNonEmptyBinder().fromJson(result, JavaScriptActivityCommodity.class);
                if (commodity != null) {
                    String vc = commodity.getVc();
                    JavaScriptActivityCommodity.ParamsBean paramsBean = commodity.getParams();
                    if (paramsBean != null ){
                        if (!TextUtils.isEmpty(vc)){
                            // "service" does nothing, and a vc that is not listed matches no case,
                            // so both leave the page where it is.
                            switch (vc){
                                case "service":
                                break;
                                case "product":
                                    String id =  paramsBean.getProductId();//获取商品id
                                    // 跳到商品界面
                                    Intent intent = new Intent(mContext, CommodityDetailsActivity.class);
                                    // Only commodityDetailId is set: for vc "product" with
                                    // productId "123", the detail screen receives a CommodityBean
                                    // whose commodityDetailId is "123" and whose other fields are
                                    // null.
                                    CommodityBean bean = new CommodityBean();
                                    bean.commodityDetailId = id;
                                    ActivityTransferData _detailData = new ActivityTransferData();
                                    _detailData.mCommodityBean = bean;
                                    intent.putExtra("open_activity_key", _detailData);
                                    intent.putExtra("isFormH5JumpOrderPage", true);
                                    CommonUtil.Instance.jumpToActivity(mContext, intent); //跳到商品界面
                                break;
                                case "gotoNative":
                                    String desc = paramsBean.getDesc();//获取去哪页面
                                    if (!TextUtils.isEmpty(desc)){
                                        // Only these two desc values open a screen; any other desc
                                        // is ignored.
                                        if ("prepaid_account".equals(desc)){
                                           Intent intent1 = new Intent(mContext, RechargeActivity.class);  //跳到账户充值界面
                                            CommonUtil.Instance.jumpToActivity(mContext, intent1);
                                        }else  if ("prepaid_oilcard".equals(desc)){
                                            Intent intent2 =new Intent(mContext, PetroleumRechargeActivity.class);//跳到加油卡充值界面
                                            CommonUtil.Instance.jumpToActivity(mContext, intent2);
                                        }
                                    }

                                break;
                            }
                        }
                    }
                }

            } catch (UnsupportedEncodingException e) {
                LogUtil.Instance.e("JavaScriptObject",  String.valueOf(e));
            }
        }
    }
}

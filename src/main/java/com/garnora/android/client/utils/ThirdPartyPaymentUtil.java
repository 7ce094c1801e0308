package com.garnora.android.client.utils;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.model.ModelPayDetail;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Starts third-party payment apps from the order the server has prepared. WeChat is reached
 * through the app-wide opensdk IWXAPI that GenAndApplication registers; its result comes back to
 * the app through WeChat, not through this class.
 */
public class ThirdPartyPaymentUtil {

    /**
     * Keeps payDetail in GenAndApplication.payDetail, which the result screens (ChargeResultActivity,
     * OrderStatusActivity) read, then hands WeChat a PayReq built from the WeChat fields of
     * payDetail. Callers check beforehand that WeChat is installed.
     */
    public static void payWeChat(ModelPayDetail payDetail) {
        GenAndApplication.payDetail = payDetail;
        PayReq req = new PayReq();
        req.appId = payDetail.getAppId();
        req.partnerId = payDetail.getPartnerId();
        req.prepayId = payDetail.getPrepayId();
        req.nonceStr = payDetail.getNonceStr();
        req.timeStamp = payDetail.getTimeStamp();
        req.packageValue = payDetail.getPackageValue();
        req.sign = payDetail.getSign();
        GenAndApplication.getApi().sendReq(req);
    }
}

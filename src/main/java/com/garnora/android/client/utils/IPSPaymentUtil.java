/*
 * Starts a payment through the IPS payment plugin. pay checks whether the plugin package is
 * installed; if it is not, storage permission must already be granted before the plugin is
 * started, otherwise a toast asks the user to enable it. realPay turns the request into JSON and
 * DES-encodes it through getRequestInfo. It then signs the merchant code plus that text with MD5
 * and hands the three values in a Bundle to the plugin.
 */
package com.garnora.android.client.utils;

import android.app.Activity;
import android.os.Bundle;

import com.garnora.android.client.model.IPSRequest;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.CommonUtil;
import com.google.gson.Gson;
import com.ips.commons.security.IpsVerify;
import com.ips.upmp.assist.StartPluginAssist;

public enum  IPSPaymentUtil {
	
	/**
	 * Single enum constant used as the shared instance.
	 */
	Instance;

	private  static final 	String IPS_PACKAGE_NAME = "com.ips.upmp";

	public void pay(Activity activity,IPSRequest ipsRequest) {

		if (isInstalled(activity)) {
			realPay(activity,ipsRequest);
		} else {
			boolean b = PermissionCheckUtil.checkStoragePermission();
			if (b) {
				realPay(activity,ipsRequest);
			} else {
				CustomToast.Instance.showDefaultToast("请开启sdCard的读写权限，然后按照提示使用环迅支付");
			}
		}
	}

	private void realPay(Activity activity,IPSRequest ipsRequest) {
		try {
			String merRequestInfo = getRequestInfo(ipsRequest);
			String signSource = "YOUR_MER_CODE" + merRequestInfo;
			String sign = IpsVerify.signMD5(
					signSource,
					"YOUR_MD5_SIGN_KEY");

			Bundle data = new Bundle();
			data.putString("merCode", "YOUR_MER_CODE");
			data.putString("merRequestInfo", merRequestInfo);
			data.putString("sign", sign);
			data.putString("orderEncodeType", "5");

			StartPluginAssist.start_ips_plugin(activity, data);
		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.Instance.showDefaultToast("支付异常，请重新支付");
		}
	}

	private String getRequestInfo(IPSRequest ipsRequest) throws Exception {
		String ipsRequestStr = new Gson().toJson(ipsRequest);
		String ip_requestinfo = DESUtil.encode("YOUR_DES_KEY", "YOUR_DES_IV", ipsRequestStr);
		return ip_requestinfo;
	}

	private boolean isInstalled(Activity activity) {
		return CommonUtil.Instance.isInstalledPackage(activity,IPS_PACKAGE_NAME);
	}

}

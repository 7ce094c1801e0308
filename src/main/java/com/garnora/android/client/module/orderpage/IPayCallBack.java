/*
 * Payment result callback: the payment detail on success, or a bare failure.
 */
package com.garnora.android.client.module.orderpage;

import com.garnora.android.client.model.ModelPayDetail;

public interface IPayCallBack {

	public void onSuccess(ModelPayDetail payDetail);

	public void onFailed();
}

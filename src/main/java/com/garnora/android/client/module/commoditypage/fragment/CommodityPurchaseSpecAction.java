/*
 * An RxJava callback that writes the selected CommodityLevel's specification into the purchase
 * fragment's tvProductType view. Because it touches a view, call must run on the UI thread.
 */
package com.garnora.android.client.module.commoditypage.fragment;

import com.garnora.android.client.module.mallpage.entity.CommodityLevel;

import rx.functions.Action1;

class CommodityPurchaseSpecAction implements Action1<CommodityLevel> {
	final CommodityPurchaseFragment fragment;

	CommodityPurchaseSpecAction(CommodityPurchaseFragment purchaseFragment) {
		super();
		fragment = purchaseFragment;

	}

	public void call(CommodityLevel level) {
		fragment.tvProductType.setText(level.specification);
	}
}

/*
 * Turns a banner's action fields into navigation to the matching screen through one static call
 * that keeps no state.
 */
package com.garnora.android.client.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.module.commoditypage.activity.CommodityProfitActivity;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.module.common.CommonWebViewActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.CommonUtil;

public class BannerPresenter {
    /**
     * 根据不同的动作解析进入不同的界面
     *
     * @param actType
     * @param actUrl
     */
    public static void jumpTo(Context mContext, String bannerTitle, String actType, String actUrl,String actId) {
        Intent intent;
        if ("1".equals(actType) && !TextUtils.isEmpty(actUrl)){
            intent = new Intent(mContext, CommonWebViewActivity.class);
            intent.putExtra("title", TextUtils.isEmpty(bannerTitle) ? "创和汽车官方活动" : bannerTitle);
            intent.putExtra("isHasRefresh",true);
            intent.putExtra("url", actUrl);
            CommonUtil.Instance.jumpToActivity(mContext,intent);
        }else if ("2".equals(actType)  && !TextUtils.isEmpty(actUrl)){
            intent = new Intent(mContext, CommodityDetailsActivity.class);
            intent.putExtra("store_categoryId", actId);
            intent.putExtra("store_commodityId", actUrl);
            CommonUtil.Instance.jumpToActivity(mContext, intent);
        }else if ("4".equals(actType)) {
            ActivityTransferData transferData = new ActivityTransferData();
            transferData.activityTitle = bannerTitle;
            ActivityNavigationManager.getInstance().goActivity(mContext, CommodityProfitActivity.class, transferData);
        } else {
            ActivityTransferData transferData = new ActivityTransferData();
            transferData.cellsBean = new CommodityCategory.CellsBean();
            transferData.cellsBean.setElementId(actType);
            transferData.cellsBean.setName(bannerTitle);
            ActivityNavigationManager.getInstance().goActivity(mContext, CommodityListPageActivity.class, transferData);
        }

    }
}

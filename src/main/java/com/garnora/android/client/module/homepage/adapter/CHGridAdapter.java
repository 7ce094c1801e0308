/*
 * Supplies a fixed grid of eight home-page shortcut cells, each pairing the label in img_text with
 * the drawable at the same index in imgs. getCount follows img_text's length, so both arrays must
 * keep the same length and order, and the click switch in getView needs a case for every index. A
 * click builds an ActivityTransferData and hands it to ActivityNavigationManager, or jumps
 * straight to an activity. The insurance and fuel-recharge cells first require a full login.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.CommodityHomePageActivity;
import com.garnora.android.client.module.commoditypage.activity.StoreServiceActivity;
import com.garnora.android.client.module.homepage.activity.RoadHelpActivity;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.user.activity.CarInfoActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.utils.PromptUtil;
import com.garnora.sdk.utils.CommonUtil;
import com.tendcloud.tenddata.TCAgent;

public class CHGridAdapter extends BaseAdapter {
    // 图片的文字
    public String[] img_text = {"快洗", "保养", "美容", "快修","商城", "保险", "道路救援", "加油充值"};
    // 图片ID
    public int[] imgs = {R.mipmap.icon_home_function1,
                            R.mipmap.icon_home_function2,
                            R.mipmap.icon_home_function3,
                            R.mipmap.icon_home_function4,
                            R.mipmap.icon_home_function5,
                            R.mipmap.icon_home_function6,
                            R.mipmap.icon_home_function7,
                            R.mipmap.icon_home_function8
    };
    /**
     * Used both to inflate cells and as the launching context for every navigation, bind screen
     * and login dialog in the click handler.
     */
    private Activity mContext;

    public CHGridAdapter(Activity context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count comes from the labels alone, so imgs must hold at least as many entries or
        // getView's imgs[position] fails for the extra positions.
        return img_text.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than a data object; item ids are the
        // positions as well.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflation happens only when no recycled view is supplied; a recycled cell is refilled
        // below with the current position's icon and label.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_home_shop, parent, false);
        }
        TextView tv = CommonViewHolder.get(convertView,
                R.id.tv_item);
        ImageView iv = CommonViewHolder.get(convertView,
                R.id.iv_item);

        iv.setBackgroundResource(imgs[position]);
        tv.setText(img_text[position]);
        // The listener is replaced on every bind and captures the final position, so a recycled
        // cell always acts for the shortcut it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTransferData activityTransferData = new ActivityTransferData();
                // Cases 0 to 3 open the same StoreServiceActivity with storeFlag "COMMODITY" and
                // differ only in storeFlagId. Case 6 uses the same flag with RoadHelpActivity.
                switch (position) {
                    case 0:
                        activityTransferData.storeFlag = "COMMODITY";
                        activityTransferData.storeFlagId = "ff8080815cb18699015cb2f0b085003f";
                        ActivityNavigationManager.getInstance().goActivity(mContext, StoreServiceActivity.class
                            ,activityTransferData);
                        break;
                    case 1:
                        activityTransferData.storeFlag = "COMMODITY";
                        activityTransferData.storeFlagId = "ff8080815cb18699015cb2f52d170081";
                        ActivityNavigationManager.getInstance().goActivity(mContext, StoreServiceActivity.class
                                ,activityTransferData);
                        break;
                    case 2:
                        activityTransferData.storeFlag = "COMMODITY";
                        activityTransferData.storeFlagId = "ff8080815cb18699015cb2f290470064";
                        ActivityNavigationManager.getInstance().goActivity(mContext, StoreServiceActivity.class
                                ,activityTransferData);
                        break;
                    case 3:
                        activityTransferData.storeFlag = "COMMODITY";
                        activityTransferData.storeFlagId = "ff8080815cb18699015cb2f6d60e009e";
                        ActivityNavigationManager.getInstance().goActivity(mContext, StoreServiceActivity.class
                                ,activityTransferData);
                        break;
                    case 4:
                        // The shop cell opens its activity directly, with no transfer data.
                        CommonUtil.Instance.jumpToActivity(mContext, CommodityHomePageActivity.class);
                        break;
                    case 5:
                        // The event is logged before the login check, so it also counts taps from
                        // users who are then stopped by the gate.
                        TCAgent.onEvent(mContext, "insurance");
                        // Login gate: when isReallyLogin is false, a user for whom isWxLogin is
                        // true is sent to BindAccountActivity and anyone else gets the login
                        // confirm dialog. The return skips navigation in both branches.
                        if (!UserInfoManager.isReallyLogin()) {
                            if(UserInfoManager.isWxLogin()){
                                BindAccountActivity.launch(mContext);
                            }else {
                                PromptUtil.Instance.showLoginConfirmDialog(mContext, mContext.getString(R.string.dialog_login_tip));
                            }
                            return;
                        }
                        // A fresh transfer object with isVehicleInsured set to true is what
                        // distinguishes this launch of CarInfoActivity.
                        ActivityTransferData insuranceTransferData = new ActivityTransferData();
                        insuranceTransferData.isVehicleInsured = true;
                        ActivityNavigationManager.getInstance().goActivity(mContext, CarInfoActivity.class
                                ,insuranceTransferData);
                        break;
                    case 6:
                        ActivityTransferData roadHelpTransferData = new ActivityTransferData();
                        roadHelpTransferData.storeFlag = "COMMODITY";
                        roadHelpTransferData.storeFlagId = "ff8080815e0e93f4015e122309d80000";
                        ActivityNavigationManager.getInstance().goActivity(mContext, RoadHelpActivity.class
                                ,roadHelpTransferData);
                        break;
                    case 7:
                        // Same login gate as the insurance cell, but without an analytics event.
                        if (!UserInfoManager.isReallyLogin()) {
                            if(UserInfoManager.isWxLogin()){
                                BindAccountActivity.launch(mContext);
                            }else {
                                PromptUtil.Instance.showLoginConfirmDialog(mContext, mContext.getString(R.string.dialog_login_tip));
                            }
                            return;
                        }
                        CommonUtil.Instance.jumpToActivity(mContext, PetroleumRechargeActivity.class);
                        break;
                }
            }
        });

        return convertView;
    }


}

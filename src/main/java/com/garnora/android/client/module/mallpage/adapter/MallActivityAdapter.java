/*
 * List adapter that renders a store's activity services as rows with a current price, a
 * struck-through old price and a pay button. Tapping pay depends on login state: a full login
 * rewrites the application-wide order state to hold just this service and opens the order screen;
 * otherwise the user is sent to account binding or login.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.CommonAdapter;
import com.garnora.android.client.common.ViewHolder;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MallActivityAdapter extends CommonAdapter<ShopServiceListBean> {

  private List<ShopServiceListBean> mDatas = null;
  private Context mContext = null;

  /**
   * Store written into the shared order state when pay is tapped.
   */
  private StoresBean storeBean = null;

  public MallActivityAdapter(Context context, StoresBean mStoreBean, List<ShopServiceListBean> datas,
      int layoutId) {
    super(context, datas, layoutId);
    this.mDatas = datas;
    mContext = context;
    storeBean = mStoreBean;
  }

  @Override
  public void convert(ViewHolder holder, final ShopServiceListBean item) {

    // Empty data or a null item leaves the row unbound.
    if (mDatas.size() == 0 || item == null) {
      return;
    }

    RelativeLayout rlChildFoot = holder.getView(R.id.rlChildFoot);
    // The footer section is hidden for every row in this list.
    rlChildFoot.setVisibility(View.GONE);

    TextView tvServiceName = holder.getView(R.id.tvServiceName);
    TextView tvPrice = holder.getView(R.id.tvPrice);
    TextView tvPriceOld = holder.getView(R.id.tvPriceOld);
    // OR-ing in the strike flag keeps the view's other paint flags intact.
    tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    TextView tvPayOrder = holder.getView(R.id.tvPayOrder);

    tvServiceName.setText(item.name);
    // Both strings must parse as numbers; amount is shown as the price to pay and price is treated
    // as the original price.
    double price = Double.valueOf(item.price);
    double amount = Double.valueOf(item.amount);
    tvPrice.setText("¥" + amount);
    // The old price only gets text when it exceeds the amount: price "30" and amount "25" give
    // "¥25.0" and a struck "¥30.0".
    if (amount < price){
      tvPriceOld.setText("¥" + price);
    }
    tvPayOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (UserInfoManager.isReallyLogin()){
          // Clearing first makes the order contain exactly this one service; sNeedShowBookTime
          // false and isDirect true go along to the order screen.
          GenAndApplication.shopServiceList.clear();
          GenAndApplication.shopServiceList.add(item);
          GenAndApplication.sNeedShowBookTime = false;
          GenAndApplication.sStoresBean = storeBean;
          ActivityTransferData data = new ActivityTransferData();
          data.isDirect = true;
          ActivityNavigationManager.getInstance().goActivity(mContext,
              OrderActivity.class, data);
        } else if (UserInfoManager.isWxLogin()){
          BindAccountActivity.launch(mContext);
        }else {
          LoginActivity.launch(mContext);
        }
        NBSEventTraceEngine.onClickEventExit();
      }
    });
  }
}

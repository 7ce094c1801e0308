/*
 * List adapter for a store's road-help services, built like the mall activity rows but from
 * StoresBean.Service items. Each row shows the service name and its price string as given, with a
 * pay button. On pay, a fully logged-in user gets the service converted into a ShopServiceListBean
 * that becomes the only entry of the shared order list before the order screen opens; others go to
 * account binding or login.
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

public class RoadHelpActivityAdapter extends CommonAdapter<StoresBean.Service> {

  private List<StoresBean.Service> mDatas = null;
  private Context mContext = null;

  /**
   * Store copied into GenAndApplication.sStoresBean on pay.
   */
  private StoresBean storeBean = null;

  public RoadHelpActivityAdapter(Context context, StoresBean mStoreBean, List<StoresBean.Service> datas,
      int layoutId) {
    super(context, datas, layoutId);
    this.mDatas = datas;
    mContext = context;
    storeBean = mStoreBean;
  }

  @Override
  public void convert(ViewHolder holder, final StoresBean.Service item) {

    // Empty data or a null item returns before any view is touched, leaving the row as inflated or
    // recycled.
    if (mDatas.size() == 0 || item == null) {
      return;
    }

    RelativeLayout rlChildFoot = holder.getView(R.id.rlChildFoot);
    rlChildFoot.setVisibility(View.GONE);

    TextView tvServiceName = holder.getView(R.id.tvServiceName);
    TextView tvPrice = holder.getView(R.id.tvPrice);
    TextView tvPriceOld = holder.getView(R.id.tvPriceOld);
    tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    TextView tvPayOrder = holder.getView(R.id.tvPayOrder);

    tvServiceName.setText(item.name);
    // price is displayed as the raw string, with no parsing or currency prefix, unlike the mall
    // activity rows.
    tvPrice.setText(item.price);
    tvPayOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (UserInfoManager.isReallyLogin()){
          // Clearing first guarantees the order holds only this service.
          GenAndApplication.shopServiceList.clear();
          // Wrap the road-help service as a single-item order entry
          ShopServiceListBean shopServiceListBean = new ShopServiceListBean();
          shopServiceListBean.price = item.price;
          shopServiceListBean.id = item.id;
          // amount is fixed to "1" while price, id, storeId and shelfId are copied from the
          // service.
          shopServiceListBean.amount = "1";
          shopServiceListBean.setStoreId(item.storeId);
          shopServiceListBean.shelfId = item.shelfId;
          GenAndApplication.shopServiceList.add(shopServiceListBean);
          // The order screen is reached with sNeedShowBookTime off and isDirect set, as for mall
          // activity purchases.
          GenAndApplication.sNeedShowBookTime = false;
          GenAndApplication.sStoresBean = storeBean;
          ActivityTransferData data = new ActivityTransferData();
          data.isDirect = true;
          ActivityNavigationManager.getInstance().goActivity(mContext,
              OrderActivity.class, data);
        } else if (UserInfoManager.isWxLogin()){
          BindAccountActivity.launch(mContext);
        } else {
          LoginActivity.launch(mContext);
        }
        NBSEventTraceEngine.onClickEventExit();
      }
    });
  }
}

/*
 * Shows a store's activity services with name, current price, struck-through original price and a
 * buy button. The list is capped at three rows until setCanShowAll(true) is called. Tapping buy
 * sends a user who is not logged in to the bind-account or login screen. Otherwise it puts that
 * one service into GenAndApplication.shopServiceList, stores "booktime" as false and opens
 * OrderActivity in direct mode. Unlike the shop service list, it does not set the store bean or
 * sNeedShowBookTime.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.CommonRecycleAdapter;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.SpManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class StoreActivityAdapter extends CommonRecycleAdapter<ShopServiceListBean, StoreActivityAdapter.ViewHolder> {

    private boolean canShowAll = false;//是否可以全部显示
    public StoreActivityAdapter(Context context) {
        super(context);
    }

    //如果可以全部显示，那么就将列表展开，否则只显示三个条目
    @Override
    public int getItemCount() {
        // For example, with 5 items and canShowAll false the count is 3, with 2 items it is 2, and
        // with canShowAll true it is 5.
        return canShowAll || dataList.size() <= 3 ? dataList.size() : 3;
    }

    @Override
    public StoreActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Data rows inflate their own layout. Any other view type wraps the base class's
        // footerView instance, so that same view is used for every non-data holder.
        if (viewType == ITEM_VIEW_TYPE_DATA)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_activity_service_list, parent, false);
        else
            view = footerView;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only data rows are bound; footer holders are left as created.
        int type = getItemViewType(position);
        if (ITEM_VIEW_TYPE_DATA == type)
            holder.bind(position);
    }

    /**
     * The adapter is not notified here, so the number of rows shown changes only after the caller
     * notifies it.
     */
    public void setCanShowAll(boolean canShowAll) {
        this.canShowAll = canShowAll;
    }

    public boolean getCanShowAll() {
        return this.canShowAll;
    }

    public class ViewHolder extends  RecyclerView.ViewHolder {
        TextView tvServiceName;//项目名称
        TextView tvServicePrice;//现价
        TextView tvServiceOldPrice;//原价
        TextView tvServicePay;//购买

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvServiceName = (TextView) itemView.findViewById(R.id.tvServiceName);
            this.tvServicePrice = (TextView) itemView.findViewById(R.id.tvServicePrice);
            this.tvServiceOldPrice = (TextView) itemView.findViewById(R.id.tvServiceOldPrice);
            this.tvServiceOldPrice.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            this.tvServicePay = (TextView) itemView.findViewById(R.id.tvServicePay);

            this.tvServicePrice.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            // setFlags replaces the paint's whole flag set, so the old price ends up with only
            // strike-through and anti-alias, and the bold set above no longer applies. The current
            // price keeps its fake bold.
            this.tvServiceOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        private void bind (int position) {
            final ShopServiceListBean listBean = dataList.get(position);
            tvServiceName.setText(listBean.name);
            // amount and price are shown as given, with no formatting or currency sign.
            tvServicePrice.setText(listBean.amount);
            tvServiceOldPrice.setText(listBean.price);
            // A new listener is made on each bind and captures this row's bean, so buy always
            // orders the service shown in the row.
            tvServicePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (!UserInfoManager.isReallyLogin()) {
                        if (UserInfoManager.isWxLogin())
                            BindAccountActivity.launch(context);
                        else
                            LoginActivity.launch(context);
                    } else {
                        // The shared list is cleared first so the order screen receives exactly
                        // this one service.
                        GenAndApplication.shopServiceList.clear();
                        GenAndApplication.shopServiceList.add(listBean);
                        SpManager.putBooleanValue("booktime", false);
                        ActivityTransferData transferData = new ActivityTransferData();
                        // Direct mode is set the same way as in the shop service list's pay
                        // button.
                        transferData.isDirect = true;
                        ActivityNavigationManager.getInstance().goActivity(context, OrderActivity.class, transferData);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

}

/*
 * Lists a store's services as rows with a check mark, the current price and a struck-through old
 * price, plus a discount flag for activity items and a pay button. Tapping a row flips the bean's
 * isChecked and posts the bean on RxBus so other parts of the screen can react. Tapping pay sends
 * a user who is not logged in to the bind-account or login screen. Otherwise it places that single
 * service and the store in GenAndApplication's static fields, turns the book-time display off and
 * opens OrderActivity in direct mode. bind replaces the row's click listener, so the holder's own
 * onClick receives only pay-button taps.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseRecyclerAdapter;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.SpManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class ShopServiceListAdapter extends BaseRecyclerAdapter<ShopServiceListBean, ShopServiceListAdapter.ViewHolder> {
    /**
     * Handed to the order flow through GenAndApplication.sStoresBean when pay is tapped.
     */
    private StoresBean storesBean;

    public ShopServiceListAdapter(Context context, StoresBean storesBean) {
        super(context);
        this.storesBean = storesBean;
    }

    /**
     * Replaces the whole list instead of appending, then reports rows 0 to listBeen.size() - 1 as
     * changed.
     */
    public void addData(List<ShopServiceListBean> listBeen) {
        list.clear();
        list.addAll(listBeen);
        notifyItemRangeChanged(0, listBeen.size());
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shop_service_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemData comes from the base adapter, and bind does nothing for a null item.
        holder.bind(getItemData(position));
    }


    @NBSInstrumented
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView checkTv, tvName, flagTv, tvPrice, tvPayOrder, tvPriceOld;

        public ViewHolder(View itemView) {
            super(itemView);
            // Gives the row a known id so onClick's switch can tell it apart from the pay button;
            // only the tvPayOrder case acts.
            itemView.setId(R.id.itemView);
            checkTv = (TextView) itemView.findViewById(R.id.check_box_tv);
            tvName = (TextView) itemView.findViewById(R.id.name_tv);
            flagTv = (TextView) itemView.findViewById(R.id.flag_tv);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvPayOrder = (TextView) itemView.findViewById(R.id.tvPayOrder);
            tvPriceOld = (TextView) itemView.findViewById(R.id.tvPriceOld);
            // OR keeps the existing paint flags and adds strike-through. The flag is set once per
            // holder and stays through recycling.
            tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // This listener is later replaced by the one set in bind, so row taps go there
            // instead.
            itemView.setOnClickListener(this);
            tvPayOrder.setOnClickListener(this);
        }

        private void bind(final ShopServiceListBean detailBean) {
            if (detailBean != null) {
                String shopServiceTitle = detailBean.specification;
                // Both icons are set explicitly so a recycled row never keeps the previous bean's
                // check state.
                if (detailBean.isChecked) {
                    checkTv.setBackgroundResource(R.mipmap.ic_shop_service_selected);
                } else {
                    checkTv.setBackgroundResource(R.mipmap.ic_shop_service_default);
                }
                tvName.setText(shopServiceTitle);
                // An activity value of "1" marks a discount item. Its name gets a 10-pixel left
                // margin (layout params are in raw pixels), and the flag and old price are shown.
                if ("1".equals(detailBean.activity)) {
                    ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = 10;
                    tvName.setLayoutParams(layoutParams);
                    flagTv.setVisibility(View.VISIBLE);
                    tvPriceOld.setVisibility(View.VISIBLE);
                } else {
                    ((ViewGroup.MarginLayoutParams) tvName.getLayoutParams()).leftMargin = 0;
                    tvName.requestLayout();
                    flagTv.setVisibility(View.GONE);
                    tvPriceOld.setVisibility(View.GONE);
                }
                tvPrice.setText(NumberUtil.Instance.formatPrice(detailBean.amount));
                // An empty or null price clears the text so a recycled row shows no stale price.
                // Otherwise "99" becomes "¥99".
                if (TextUtils.isEmpty(detailBean.price)) {
                    tvPriceOld.setText("");
                } else {
                    tvPriceOld.setText("¥" + detailBean.price);
                }

                // A new listener is made on each bind and captures this bean, so a tap always
                // toggles the item currently shown in the row.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // The flag is flipped on the bean itself, so the state survives recycling
                        // and RxBus subscribers see it. The icon is updated in place without
                        // notifying the adapter.
                        detailBean.isChecked = !detailBean.isChecked;
                        if (detailBean.isChecked) {
                            checkTv.setBackgroundResource(R.mipmap.ic_shop_service_selected);
                        } else {
                            checkTv.setBackgroundResource(R.mipmap.ic_shop_service_default);
                        }
                        RxBus.getInstance().post(detailBean);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            int id = view.getId();
            switch (id) {
                case R.id.tvPayOrder:
                    // A user who is not logged in only gets a login screen; the break skips the
                    // order steps.
                    if (!UserInfoManager.isReallyLogin()) {
                        if (UserInfoManager.isWxLogin()) {
                            BindAccountActivity.launch(mContext);
                        } else {
                            LoginActivity.launch(mContext);
                        }
                        break;
                    }
                    // The position is read at tap time, so the item matches the row even if the
                    // list shifted after binding.
                    ShopServiceListBean itemData = getItemData(getAdapterPosition());
                    // The shared list is cleared first so the order screen receives exactly this
                    // one service.
                    GenAndApplication.shopServiceList.clear();
                    GenAndApplication.shopServiceList.add(itemData);
                    GenAndApplication.sStoresBean = storesBean;
                    // The stored "booktime" flag and sNeedShowBookTime are both set to false, so
                    // the two stay in step.
                    SpManager.putBooleanValue("booktime", false);
                    GenAndApplication.sNeedShowBookTime = false;
                    ActivityTransferData transferData = new ActivityTransferData();
                    transferData.isDirect = true;
                    ActivityNavigationManager.getInstance().goActivity(mContext, OrderActivity.class, transferData);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}

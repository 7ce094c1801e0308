/*
 * Shows a recycler list of orders, with each row filled from an OrderBean: a header, totals,
 * product rows and two action buttons. setData splits on typeCode. Commodity and package orders
 * use the commodity binder and status table, and every other type uses the service ones. The
 * status tables set each button's label and visibility; the click listeners later choose an action
 * by reading that label back, so the label text is what links a status to a presenter call. Each
 * holder owns its own OrderDetalPresenter, and tapping a row opens the order detail screen.
 */
package com.garnora.android.client.module.orderpage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.business.OrderBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.OrderBean;
import com.garnora.android.client.model.OrderListBean;
import com.garnora.android.client.model.OrderListItemsBean;
import com.garnora.android.client.module.orderpage.activity.OrderDetailActivity;
import com.garnora.android.client.presenter.OrderDetalPresenter;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class OrderListAdapter extends RecyclerAdapter<OrderBean> {
    /**
     * Kept as a StateActivity, which each holder receives for its presenter, its resources and
     * navigation.
     */
    private StateActivity mActivity;

    public OrderListAdapter(StateActivity context) {
        super(context);
        mActivity = context;

    }

    @Override
    public BaseViewHolder<OrderBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // One holder class serves every row, and each holder is built with the hosting activity.
        return new OrderListHolder(parent, mActivity);
    }


    public class OrderListHolder extends BaseViewHolder<OrderBean> {
        private TextView tvGroupOrderStatus;
        private TextView tvGroupShopName;
        RelativeLayout rlFirst;
        RelativeLayout rlChildFoot;
        TextView createTimeTv;
        TextView tvNeedPay;
        TextView tvCount;
        TextView tvOrderPay;
        TextView tvCancleOrder;
        private LinearLayout productLayout;
        private Activity activity;
        private OrderDetalPresenter orderDetalPresenter = null;

        public OrderListHolder(ViewGroup itemView, StateActivity activity) {
            super(itemView, R.layout.layout_order_list);
            this.activity = activity;
            // The presenter is built once per holder, with an OrderBiz for the same activity;
            // every button action goes through it.
            orderDetalPresenter = new OrderDetalPresenter(new OrderBiz(activity));
        }

        @Override
        public void onInitializeView() {
            // Views are looked up once per holder and reused by every later setData when rows are
            // recycled.
            super.onInitializeView();
            tvGroupOrderStatus = (TextView) findViewById(R.id.tvGroupOrderStatus);
            tvGroupShopName = (TextView) findViewById(R.id.tvGroupShopName);
            rlFirst = (RelativeLayout) findViewById(R.id.rlFirst);
            rlChildFoot = (RelativeLayout) findViewById(R.id.rlChildFoot);
            tvNeedPay = (TextView) findViewById(R.id.tvNeedPay);
            tvCount = (TextView) findViewById(R.id.tvCount);
            tvOrderPay = (TextView) findViewById(R.id.tvOrderPay);
            tvCancleOrder = (TextView) findViewById(R.id.tvCancleOrder);
            productLayout = (LinearLayout) findViewById(R.id.product_layout);
            createTimeTv = (TextView) findViewById(R.id.create_time_tv);
        }

        @Override
        public void setData(final OrderBean orderBean) {
            super.setData(orderBean);
            final String typeCode = orderBean.typeCode;
            // typeCode must be non-null. Only "COMMODITY" and "PACKAGE" take this path; any other
            // value is handled as a service order.
            if (typeCode.equals("COMMODITY") || typeCode.equals("PACKAGE")) {
                tvGroupShopName.setText(orderBean.createTime);
                // The drawables are cleared because a recycled holder may still show the store
                // icon from a service row bound earlier.
                tvGroupShopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvGroupOrderStatus.setText(orderBean.statusName);
                commoditychildBind(orderBean);
                String profitMark = orderBean.profit;
                setCommodityStatusName(orderBean.status, orderBean.cancel, orderBean.direct, profitMark);
            } else {
                serviceChildBind(orderBean);
                tvGroupShopName.setText(orderBean.storeName);
                tvGroupShopName.setCompoundDrawablePadding(10);
                tvGroupShopName.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.mipmap.icon_tab_store_selected), null, null, null);
                tvGroupOrderStatus.setText(orderBean.statusName);
                setServiceStatusName(orderBean.status, orderBean.cancel, orderBean.direct);
            }
            // Listeners are replaced on every bind, so each one captures the order currently
            // shown.
            tvCancleOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // The action is chosen from the label the status methods set. "取消订单" matches
                    // through contains, while the evaluate, evaluated and finish-service labels
                    // must match exactly. Both ids come from the first detail entry.
                    String s = tvCancleOrder.getText().toString().trim();
                    String orderId = orderBean.details.get(0).id;
                    String storeId = orderBean.details.get(0).storeId;
                    if (s.contains("删除")) {//删除订单
                        orderDetalPresenter.deleteOrder(activity, orderId);
                    } else if (s.contains("取消")) {//取消订单
                        orderDetalPresenter.cancelOrder(orderId);
                    } else if (s.equals("评价")) {
                        orderDetalPresenter.evaluateOrder(activity, orderId, storeId, typeCode, orderBean.storeName, orderBean.storePictureUrl);
                    } else if (s.equals("已评价")) {
                        CustomToast.Instance.showDefaultToast("该单已评论");
                    } else if (s.equals("完成服务")) {
                        orderDetalPresenter.serviceNow(activity, storeId, orderId, false, 1);
                    }
                    // The enter and exit calls bracket the handler body; keep them paired when
                    // adding branches.
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            tvOrderPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Pay-side labels are compared exactly, and this button uses the order's own
                    // id rather than the first detail's id.
                    String s = tvOrderPay.getText().toString();
                    String orderId = orderBean.id;
                    if (s.equals("再次购买")) {
                        //服务订单再次购买时显示预约时间
                        if (typeCode.equals("SERVICE")) {
                            // A global flag, set before buyAgain only for service orders; other
                            // types leave it unchanged.
                            GenAndApplication.sNeedShowBookTime = true;
                        }
                        orderDetalPresenter.buyAgain(activity, orderId, orderBean.storeId);
                    } else if (s.equals("付款")) {
                        orderDetalPresenter.payAgain(activity, orderId, orderBean.total);
                    } else if (s.equals("更改时间")) {
                        orderDetalPresenter.changeOrderTime(activity, orderId);
                    } else if (s.equals("确认收货")) {
                        // Confirming receipt requests status "4", which the commodity table then
                        // shows as completed with an evaluate button.
                        orderDetalPresenter.changeOrderState(orderId, "4");
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            List<OrderListBean> orderListBeen = orderBean.details;
            if (orderListBeen != null) {
                // Only the items of the first detail entry are listed.
                final OrderListBean orderListBean = orderListBeen.get(0);
                if (orderListBean != null) {
                    List<OrderListItemsBean> itemsBeanList = orderListBean.items;
                    if (itemsBeanList != null) {
                        OrderItemProductAdapter orderItemProductAdapter = new OrderItemProductAdapter(activity, orderBean.direct, itemsBeanList, R.layout.item_order_list);
                        orderItemProductAdapter.setType(orderBean.typeCode);
                        // Removes the rows left from the order this recycled holder showed before;
                        // without it, the product rows would pile up.
                        productLayout.removeAllViews();
                        for (int i = 0; i < itemsBeanList.size(); i++) {
                            // Passing a null convertView makes the helper adapter create a fresh
                            // row for each item; here it works only as a row factory, filling
                            // productLayout directly.
                            productLayout.addView(orderItemProductAdapter.getView(i, null, productLayout));
                        }
                    }
                }
            }

        }

        //按商品订单的状态设置按钮
        private void setCommodityStatusName(String status, String cancel, String direct, String profitMark) {
            // Both buttons are reset to visible first, because a recycled holder may have hidden
            // either one for an earlier order; the branches hide them again as needed.
            tvCancleOrder.setVisibility(View.VISIBLE);
            tvOrderPay.setVisibility(View.VISIBLE);
            // Branches are tested in order, so status "0" with cancel "1" reaches the cancelled
            // branch further down only after this check fails. A profit value of "1" hides the
            // cancel button.
            if ("0".equals(status) && "0".equals(cancel)) {      //待支付
                tvOrderPay.setText("付款");
                if ("1".equals(profitMark)) {
                    tvCancleOrder.setVisibility(View.GONE);
                } else {
                    tvCancleOrder.setVisibility(View.VISIBLE);
                    tvCancleOrder.setText("取消订单");
                }
            } else if ("1".equals(status)) { //待发货
                tvOrderPay.setVisibility(View.GONE);
                if ("1".equals(profitMark)) {
                    tvCancleOrder.setVisibility(View.GONE);
                } else {
                    tvCancleOrder.setVisibility(View.VISIBLE);
                    tvCancleOrder.setText("取消订单");
                }

            } else if ("3".equals(status)) { //待收货
                tvCancleOrder.setVisibility(View.GONE);
                tvOrderPay.setText("确认收货");
            } else if ("4".equals(status)) { //已完成
                tvCancleOrder.setText("评价");
                if ("0".equals(direct)) {
                    tvOrderPay.setText("再次购买");
                } else {
                    tvOrderPay.setVisibility(View.GONE);
                }
            } else if ("2".equals(status) && "0".equals(cancel)) { //待发货
                tvOrderPay.setVisibility(View.GONE);
                if ("1".equals(profitMark)) {
                    tvCancleOrder.setVisibility(View.GONE);
                } else {
                    tvCancleOrder.setVisibility(View.VISIBLE);
                    tvCancleOrder.setText("取消订单");
                }
            } else if ("0".equals(status) && "1".equals(cancel)) {//待支付已取消
                tvCancleOrder.setText("删除");
                tvOrderPay.setText("再次购买");
            } else if ("5".equals(status) && "0".equals(cancel)) { //已完成
                tvCancleOrder.setVisibility(View.GONE);
                tvOrderPay.setText("再次购买");
            } else {
                tvCancleOrder.setVisibility(View.GONE);
                tvOrderPay.setVisibility(View.GONE);
            }
        }

        /*
        按服务订单的状态设置按钮
         */
        public void setServiceStatusName(String status, String cancel, String direct) {
            // Same reset as in the commodity table, for the same recycling reason.
            tvCancleOrder.setVisibility(View.VISIBLE);
            tvOrderPay.setVisibility(View.VISIBLE);
            if ("0".equals(status) && "0".equals(cancel)) {      //待支付
                tvCancleOrder.setText("取消订单");
                tvOrderPay.setText("付款");
            } else if ("1".equals(status) || "2".equals(status)) { //待服务--更改时间
                tvOrderPay.setText("更改时间");
                tvCancleOrder.setText("完成服务");
            } else if ("4".equals(status)) { //已完成
                tvCancleOrder.setText("评价");
                tvOrderPay.setText("再次购买");
            } else if ("0".equals(status) && "1".equals(cancel)) {//待支付已取消
                tvCancleOrder.setText("删除");
                tvOrderPay.setText("再次购买");
            } else if ("5".equals(status) && "0".equals(cancel)) { //已完成
                tvCancleOrder.setVisibility(View.GONE);
                tvOrderPay.setText("再次购买");
            } else {
                tvCancleOrder.setVisibility(View.GONE);
                tvOrderPay.setVisibility(View.GONE);
            }
        }


        //商品订单
        private void commoditychildBind(OrderBean orderBean) {
            // details must contain at least one entry. The count uses the goods word "件", and the
            // footer time is blanked because the header already shows the creation time.
            OrderListBean orderListBean = orderBean.details.get(0);
            tvCount.setText("共" + orderListBean.itemCount + "件");
            createTimeTv.setText("");
            tvNeedPay.setText("实付款: ¥" + orderBean.total);
        }

        //服务订单
        private void serviceChildBind(OrderBean orderBean) {
            OrderListBean orderListBean = orderBean.details.get(0);
            // Service rows count with "项" and show the creation time in the footer, because their
            // header shows the store name.
            tvCount.setText("共" + orderListBean.itemCount + "项");
            tvNeedPay.setText("实付款: ¥" + orderBean.total);
            createTimeTv.setText("下单时间: " + orderBean.createTime);
        }

        @Override
        public void onItemViewClick(OrderBean data) {
            super.onItemViewClick(data);
            // The detail screen receives the whole order, its first detail entry and the order id.
            ActivityTransferData transferData = new ActivityTransferData();
            transferData.mOrderBean = data;
            transferData.mOrderListBean = data.details.get(0);
            transferData.orderId = data.id;
            ActivityNavigationManager.getInstance().goActivity(activity, OrderDetailActivity.class, transferData);
        }
    }
}

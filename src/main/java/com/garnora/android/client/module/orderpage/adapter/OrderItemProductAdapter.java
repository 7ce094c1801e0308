/*
 * Binds one order line item to a product row: image, name, quantity, paid amount, and a
 * struck-through original price when the item was discounted. The second text line depends on the
 * item type and on the order's direct flag. setType has to be called before any row is bound,
 * because convert compares the stored type without a null check.
 */
package com.garnora.android.client.module.orderpage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.CommonAdapter;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.ViewHolder;
import com.garnora.android.client.model.OrderListItemsBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class OrderItemProductAdapter extends CommonAdapter<OrderListItemsBean> {
    /**
     * Order-level flag: "1" marks a direct-purchase order and changes the second line of
     * non-commodity rows.
     */
    private String direct;
    private String type;

    public OrderItemProductAdapter(Context context, String direct, List<OrderListItemsBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.direct = direct;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public void convert(ViewHolder holder, OrderListItemsBean item) {
        SimpleDraweeView dvShopFirst = holder.getView(R.id.dvShopFirst);
        TextView tvOrderNameFirst = holder.getView(R.id.tvOrderNameFirst);
        TextView tvOrderTimeFirst = holder.getView(R.id.tvOrderTimeFirst);
        TextView tvOrderMoneyFirst = holder.getView(R.id.tvOrderMoneyFirst);
        TextView tvOldMoneyFirst = holder.getView(R.id.tvOldMoneyFirst);
        // The strikethrough bit is ORed into the existing paint flags, so any flags already set
        // stay in place.
        tvOldMoneyFirst.setPaintFlags(tvOldMoneyFirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvOrderCountFirst = holder.getView(R.id.tvOrderCountFirst);
        tvOrderCountFirst.setText("x" + item.count);
        // Price and amount arrive as strings and must parse as numbers. Because doubles are
        // concatenated, a value of 80 prints as "¥80.0".
        double price = Double.valueOf(item.price);
        double amount = Double.valueOf(item.amount);
        tvOrderMoneyFirst.setText("¥" + amount);
        // The original price is shown only when the paid amount is lower. For example, amount 80
        // and price 100 show "¥80.0" and a struck-through "¥100.0"; equal values leave the
        // old-price text as it was.
        if (amount < price) {
            tvOldMoneyFirst.setText("¥" + price);
        }
        tvOrderNameFirst.setText(item.name);
        // Only an exact "COMMODITY" shows the specification; "PACKAGE" and service types fall
        // through to the else branch.
        if (type.equals("COMMODITY")) {
            tvOrderTimeFirst.setText(item.specification);
        } else {
            if (!TextUtils.isEmpty(direct) && direct.equals("1")) {
                tvOrderTimeFirst.setText("直接买单");
                String agent = item.agent;
                // An agent value of "1" replaces the direct-purchase label just set with the
                // service-opened label.
                if (!TextUtils.isEmpty(agent) && agent.equals("1")) {
                    tvOrderTimeFirst.setText("服务开单");
                }
            } else {
                Logger.e(item.reserveTime);
                tvOrderTimeFirst.setText("预约时间: " + item.reserveTime);
            }
        }

        FrescoImageLoader.displayImage(item.pictureUrl, dvShopFirst);

    }

}

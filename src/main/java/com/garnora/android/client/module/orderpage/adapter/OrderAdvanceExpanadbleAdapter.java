/*
 * Feeds an ExpandableListView with an advance order's groups and their goods. Group data comes
 * from listData in BaseExpanableAdapter; the order type and creation time come from the
 * OrderAdvanceResponse given to setAdvanceResponse. The type code drives both row kinds. SERVICE
 * groups show a title header, while other types shrink the header to zero size. COMMODITY children
 * show the item specification, and all other types show the order's creation time. Until a
 * response is set, the type code is empty, so headers collapse and children take the service path.
 */
package com.garnora.android.client.module.orderpage.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseExpanableAdapter;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.OrderAdvanceDetailBean;
import com.garnora.android.client.model.OrderAdvanceItemBean;
import com.garnora.android.client.model.OrderAdvanceResponse;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderAdvanceExpanadbleAdapter extends
        BaseExpanableAdapter<OrderAdvanceDetailBean> {

    /**
     * The inflater is rebuilt from the parent's context on each group and child call, so the
     * adapter needs no context at construction.
     */
    private LayoutInflater mInflater = null;
    /**
     * This response is the source of typeCode and createTime for every row; a null response is
     * treated as an empty type code.
     */
    private OrderAdvanceResponse mAdvanceResponse;

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group must hold a non-null items list, whose size is the child count.
        return listData.get(groupPosition).items.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listData.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions, and hasStableIds declares them stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        mInflater = LayoutInflater.from(parent.getContext());

        GroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_expandable_order_list_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.dvGroupShopIcon = (SimpleDraweeView) convertView
                    .findViewById(R.id.dvGroupShopIcon);

            groupHolder.tvGroupOrderStatus = (TextView) convertView
                    .findViewById(R.id.tvGroupOrderStatus);
            groupHolder.tvGroupShopName = (TextView) convertView
                    .findViewById(R.id.tvGroupShopName);

            convertView.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        // The empty default lets the equals check below run without a null response.
        String typeCode="";
        if(mAdvanceResponse!=null){
            typeCode=mAdvanceResponse.typeCode;
        }

        // For SERVICE, the group title is shown and the status text is made INVISIBLE, so it still
        // takes its layout space. For any other type, the header is shrunk to 0 by 0 so the goods
        // appear with no visible header.
        if(typeCode.equals("SERVICE")){
            OrderAdvanceDetailBean orderDetailBean = listData.get(groupPosition);
            if (orderDetailBean != null) {
                groupHolder.tvGroupShopName.setText(orderDetailBean.title);
                groupHolder.tvGroupOrderStatus.setVisibility(View.INVISIBLE);
            }
        }else{
            // Layout params are present here because the view was inflated against the parent with
            // attachToRoot false.
            ViewGroup.LayoutParams params=convertView.getLayoutParams();
            params.height=0;
            params.width=0;
            convertView.setLayoutParams(params);
        }


        return convertView;
    }

    /**
     * 创建子元素View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        mInflater = LayoutInflater.from(parent.getContext());
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.item_expandable_order_list_child, parent, false);
            childHolder = new ChildHolder();
            childHolder.rlFirst = convertView
                    .findViewById(R.id.rlFirst);

            childHolder.dvShopFirst = (SimpleDraweeView) convertView
                    .findViewById(R.id.dvShopFirst);

            childHolder.tvOrderNameFirst = (TextView) convertView
                    .findViewById(R.id.tvOrderNameFirst);

            childHolder.tvOrderTimeFirst = (TextView) convertView
                    .findViewById(R.id.tvOrderTimeFirst);

            childHolder.tvOrderMoneyFirst = (TextView) convertView
                    .findViewById(R.id.tvOrderMoneyFirst);

            childHolder.tvOldMoneyFirst = (TextView) convertView
                    .findViewById(R.id.tvOldMoneyFirst);
            // Strike-through is set once when the view is created; each bind ORs the same flag in
            // again, which leaves it unchanged.
            childHolder.tvOldMoneyFirst.setPaintFlags(
                    childHolder.tvOldMoneyFirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            childHolder.tvOrderCountFirst = (TextView) convertView
                    .findViewById(R.id.tvOrderCountFirst);

            childHolder.rlChildFoot = convertView.findViewById(R.id.rlChildFoot);

            childHolder.tvNeedPay = (TextView) convertView
                    .findViewById(R.id.tvNeedPay);
            childHolder.tvCount = (TextView) convertView
                    .findViewById(R.id.tvCount);
            childHolder.tvOrderPay = (TextView) convertView
                    .findViewById(R.id.tvOrderPay);
            childHolder.tvCancleOrder = (TextView) convertView
                    .findViewById(R.id.tvCancleOrder);

            convertView.setTag(childHolder);

        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        String typeCode="";
        if(mAdvanceResponse!=null){
            typeCode=mAdvanceResponse.typeCode;
        }
        // Only an exact COMMODITY shows the specification line; anything else, including an empty
        // code, shows the creation time.
        if(typeCode.equals("COMMODITY")){
            commoditychildBind(groupPosition, childPosition, childHolder);
        }
        else{
            serviceChildBind(groupPosition, childPosition, childHolder);
        }
        // The footer holding the pay and cancel views is hidden on every bind in this list.
        childHolder.rlChildFoot.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @SuppressWarnings("deprecation")
    private void commoditychildBind(int groupPosition, int childPosition,
                                    ChildHolder holder) {
        OrderAdvanceItemBean item = listData.get(groupPosition).items
                .get(childPosition);

        // tvNeedPay gets the raw price string, while tvOrderMoneyFirst shows the parsed double, so
        // an amount of "80" appears there as "¥80.0".
        holder.tvNeedPay.setText("¥" + item.price);
        holder.tvOrderCountFirst.setText("x" + item.count);

        // item.price and item.amount must parse as decimals, or Double.valueOf throws. For
        // example, price "100" and amount "80" show ¥80.0 with a struck ¥100.0. An amount of "100"
        // clears the old price instead, because 100.0 is not below 100.0.
        double price = Double.valueOf(item.price);
        double disCountPrice = Double.valueOf(item.amount);
        holder.tvOrderMoneyFirst.setText("¥" + disCountPrice);
        if (disCountPrice < price) {
            holder.tvOldMoneyFirst.setPaintFlags(
                    holder.tvOldMoneyFirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldMoneyFirst.setText("¥" + price);
        } else {
            // The text is cleared so that a recycled row does not keep the previous item's old
            // price.
            holder.tvOldMoneyFirst.setText("");
        }

        holder.tvOrderNameFirst.setText(item.name);
        holder.tvOrderTimeFirst.setText(item.specification);

        FrescoImageLoader.displayImage(item.pictureUrl,
                holder.dvShopFirst);

    }

    @SuppressWarnings("deprecation")
    private void serviceChildBind(int groupPosition, int childPosition,
                                  ChildHolder holder) {
        // The price handling matches commoditychildBind; the only difference is that the second
        // text line shows the order's creation time instead of the specification.
        OrderAdvanceItemBean item = listData.get(groupPosition).items
                .get(childPosition);

        holder.tvNeedPay.setText("¥" + item.price);
        holder.tvOrderCountFirst.setText("x" + item.count);

        double price = Double.valueOf(item.price);
        double disCountPrice = Double.valueOf(item.amount);
        holder.tvOrderMoneyFirst.setText("¥" + disCountPrice);
        if (disCountPrice < price) {
            holder.tvOldMoneyFirst.setPaintFlags(
                    holder.tvOldMoneyFirst.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldMoneyFirst.setText("¥" + price);
        } else {
            holder.tvOldMoneyFirst.setText("");
        }

        holder.tvOrderNameFirst.setText(item.name);
        // With no response set, the time line gets empty text rather than keeping a recycled row's
        // earlier value.
        String times="";
        if(mAdvanceResponse!=null){
            times=mAdvanceResponse.createTime;
        }
        holder.tvOrderTimeFirst.setText(times);

        FrescoImageLoader.displayImage(item.pictureUrl,
                holder.dvShopFirst);
    }


    /**
     * Group row views are cached as the convertView tag.
     */
    private class GroupHolder {
        SimpleDraweeView dvGroupShopIcon;
        private TextView tvGroupShopName;
        private TextView tvGroupOrderStatus;
    }

    /**
     * Child row views are cached as the convertView tag; the footer views inside rlChildFoot are
     * looked up but hidden on every bind.
     */
    private class ChildHolder {
        /** 第一次出现的布局 */
        RelativeLayout rlFirst;
        SimpleDraweeView dvShopFirst;
        TextView tvOrderNameFirst;
        TextView tvOrderTimeFirst;
        TextView tvOrderMoneyFirst;
        TextView tvOldMoneyFirst;
        TextView tvOrderCountFirst;

        /** 脚布局 */
        RelativeLayout rlChildFoot;
        TextView tvNeedPay;
        TextView tvCount;
        TextView tvOrderPay;
        TextView tvCancleOrder;
    }

    @Override
    public void clearData() {
        // This empties listData without notifying, so the caller must refresh the list itself.
        listData.clear();
    }

    public void setAdvanceResponse(OrderAdvanceResponse advanceResponse) {
        // This replaces the response used by the next draw; it does not trigger a refresh on its
        // own.
        this.mAdvanceResponse = advanceResponse;
    }
}

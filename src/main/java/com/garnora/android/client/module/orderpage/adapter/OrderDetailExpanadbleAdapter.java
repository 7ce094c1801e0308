/*
 * Feeds an ExpandableListView with an order's detail groups and their goods. Group data comes from
 * listData, and the type code and creation time come from the OrderDetailResponse given to
 * setDetailResponse. SERVICE groups show a title header, while other types shrink the header to
 * zero size. Children of COMMODITY, or of any code containing PACKAGE, show the item
 * specification, which is hidden only for exactly PACKAGE; all other children show the creation
 * time. Old prices are shown or hidden by toggling visibility.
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
import com.garnora.android.client.model.OrderDetailBean;
import com.garnora.android.client.model.OrderDetailResponse;
import com.garnora.android.client.model.OrderListItemsBean;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderDetailExpanadbleAdapter extends
		BaseExpanableAdapter<OrderDetailBean> {

	private LayoutInflater mInflater = null;
	/**
	 * A null response is treated as an empty type code: headers collapse and children use the
	 * service binding.
	 */
	private OrderDetailResponse mDetailResponse;

	@Override
	public int getChildrenCount(int groupPosition) {
		return listData.get(groupPosition).items.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listData.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
		// The inflater is taken from the parent's context on each call, so the adapter needs no
		// constructor arguments.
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

		String typeCode="";
		if(mDetailResponse!=null){
			typeCode=mDetailResponse.typeCode;
		}

		// For SERVICE, the title shows and the status stays INVISIBLE, keeping its space. For
		// other types, the header is set to 0 by 0, so only the goods rows are visible.
		if(typeCode.equals("SERVICE")){
			OrderDetailBean orderDetailBean = listData.get(groupPosition);
			if (orderDetailBean != null) {
				groupHolder.tvGroupShopName.setText(orderDetailBean.title);
				groupHolder.tvGroupOrderStatus.setVisibility(View.INVISIBLE);
			}
		}else{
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
			// Strike-through is set once at creation; binding only changes the old price's text
			// and visibility.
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
		if(mDetailResponse!=null){
			typeCode=mDetailResponse.typeCode;
		}
		// An exact COMMODITY, or a code containing PACKAGE such as "X_PACKAGE", takes the
		// commodity path and passes the code on. Everything else, including an empty code, takes
		// the service path.
		if(typeCode.equals("COMMODITY")||typeCode.contains("PACKAGE")){
			commoditychildBind(groupPosition, childPosition, childHolder,typeCode);
		}
		else{
			serviceChildBind(groupPosition, childPosition, childHolder);
		}
		// The footer with the pay and cancel views is hidden on every bind.
		childHolder.rlChildFoot.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@SuppressWarnings("deprecation")
	private void commoditychildBind(int groupPosition, int childPosition,
			ChildHolder holder,String typeCode) {
		OrderListItemsBean item = listData.get(groupPosition).items
				.get(childPosition);

		holder.tvNeedPay.setText("¥" + item.price);
		holder.tvOrderCountFirst.setText("x" + item.count);

		// Both strings must parse as decimals, or Double.valueOf throws. For example, price "50"
		// with amount "40" shows ¥40.0 and a visible, struck ¥50.0; equal values hide the old
		// price.
		double price = Double.valueOf(item.price);
		double disCountPrice = Double.valueOf(item.amount);
		holder.tvOrderMoneyFirst.setText("¥" + disCountPrice);
		if (disCountPrice < price) {
			// Visibility is set in both branches so that a recycled row does not keep the previous
			// item's state.
			holder.tvOldMoneyFirst.setVisibility(View.VISIBLE);
			holder.tvOldMoneyFirst.setText("¥" + price);
		}
		else{
			holder.tvOldMoneyFirst.setVisibility(View.GONE);
		}

		holder.tvOrderNameFirst.setText(item.name);
		// Only an exact PACKAGE hides the specification line; other codes containing PACKAGE show
		// it. VISIBLE is set back for recycled rows.
		if(typeCode.equals("PACKAGE")){
			holder.tvOrderTimeFirst.setVisibility(View.GONE);
		}else{
			holder.tvOrderTimeFirst.setVisibility(View.VISIBLE);
			holder.tvOrderTimeFirst.setText(item.specification);
		}

		FrescoImageLoader.displayImage(item.pictureUrl,
				holder.dvShopFirst);

	}

	@SuppressWarnings("deprecation")
	private void serviceChildBind(int groupPosition, int childPosition,
			ChildHolder holder) {
		OrderListItemsBean item = listData.get(groupPosition).items
				.get(childPosition);

		holder.tvNeedPay.setText("¥" + item.price);
		holder.tvOrderCountFirst.setText("x" + item.count);

		double price = Double.valueOf(item.price);
		double disCountPrice = Double.valueOf(item.amount);
		// The paid amount is the parsed double, so an amount of "40" displays as "¥40.0", while
		// tvNeedPay shows the raw price string.
		holder.tvOrderMoneyFirst.setText("¥" + disCountPrice);
		if (disCountPrice < price) {
			holder.tvOldMoneyFirst.setVisibility(View.VISIBLE);
			holder.tvOldMoneyFirst.setText("¥" + price);
		}
		else{
			holder.tvOldMoneyFirst.setVisibility(View.GONE);
		}

		holder.tvOrderNameFirst.setText(item.name);
		// The creation time is written only when a response has been set.
		if(mDetailResponse!=null){
			holder.tvOrderTimeFirst.setText(mDetailResponse.createTime);
		}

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
	 * Child row views are cached as the convertView tag; the footer views are hidden on each bind.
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
		// This empties listData without notifying, so the caller refreshes the list afterwards.
		listData.clear();
	}

	public void setDetailResponse(OrderDetailResponse detailResponse) {
		// This stores the response for later draws and does not refresh the list by itself.
		this.mDetailResponse = detailResponse;
	}
}

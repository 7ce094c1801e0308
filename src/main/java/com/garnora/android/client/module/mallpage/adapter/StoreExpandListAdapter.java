/*
 * Binds a list of stores to an expandable list, with one group row per store and up to three child
 * rows for that store's commodity activities. Both view holders read the base adapter's listData
 * by position and skip binding while canUpDataUI is false. A group row shows the store's details,
 * badges, up to four tag images and its icon. Child rows 0 and 1 show an activity with its prices
 * and a pay button, and child row 2 becomes a "show more" footer. Tapping a group row or the
 * footer opens MallDetailsActivity with the store, while the pay button branches on login state.
 */
package com.garnora.android.client.module.mallpage.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseExpanableAdapter;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.model.StoresBean;
import com.garnora.android.client.module.mallpage.activity.MallDetailsActivity;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class StoreExpandListAdapter extends BaseExpanableAdapter<StoresBean> {
    /**
     * Used as the launch context for every click listener here and set to null in onDestroy.
     */
    private Context mContext;
    /**
     * Checked at the start of both groupBind and chidlBind; when false, a recycled row keeps
     * whatever content it showed before.
     */
    private boolean canUpDataUI = true;

    public StoreExpandListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null store, or one without an activity list, gives zero children, so chidlBind is
        // never asked to bind rows for it.
        StoresBean storesBean = listData.get(groupPosition);
        int size = 0;
        if (storesBean != null) {
            List<ShopServiceListBean> activitys = storesBean.getCommodityActivitys();
            if (activitys != null) {
                size = activitys.size();
            }
        }
        // Three rows at most: two activity rows plus the footer row that chidlBind builds at child
        // position 2.
        if (size > 3) {
            size = 3;
        }
        return size;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // The holder is stored in the view's tag so that a recycled convertView reuses its
        // looked-up views instead of calling findViewById again.
        if (convertView == null) {
            // Passing false attaches nothing to the parent; the list attaches the returned view
            // itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_list_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.groupBind(groupPosition);
        // A new listener is set on every bind so that a recycled row captures the current
        // groupPosition; the store is looked up in listData only when the click happens.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trace engine's enter and exit calls bracket the handler body, here and in
                // the other click handlers.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                StoresBean storesBean = listData.get(groupPosition);
                ActivityTransferData data = new ActivityTransferData();
                data.mStoresBean = storesBean;
                ActivityNavigationManager.getInstance().goActivity(mContext, MallDetailsActivity.class, data);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_mall_list_child, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // All child content, visibility and listeners are set by the holder, keyed by both
        // positions.
        childViewHolder.chidlBind(groupPosition,childPosition);
        return convertView;
    }

    @Override
    public void onDestroy() {
        // Dropping the context comes before the base class's own teardown.
        if(mContext != null){
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the views of one child row; the old-price view gets the strike-through paint flag
     * once, when the holder is created.
     */
    public class ChildViewHolder {

        TextView tvServiceName;
        TextView tvPrice;
        TextView tvPriceOld;
        TextView tvPayOrder;
        TextView tvChildMore;
        RelativeLayout rlChildContent, rlChildFoot;

        public ChildViewHolder(View itemView) {
            tvServiceName = (TextView) itemView.findViewById(R.id.tvServiceName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvPriceOld = (TextView) itemView.findViewById(R.id.tvPriceOld);
            tvPayOrder = (TextView) itemView.findViewById(R.id.tvPayOrder);
            (tvPriceOld).getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvChildMore = (TextView) itemView.findViewById(R.id.tvChildMore);
            rlChildContent = (RelativeLayout) itemView.findViewById(R.id.rlChildContent);
            rlChildFoot = (RelativeLayout) itemView.findViewById(R.id.rlChildFoot);
        }

        /**
         * getChildrenCount returns zero when the store or its list is null, so the list here is
         * non-null; an empty list or a null entry returns early and leaves the recycled row
         * unchanged.
         */
        public void chidlBind(final int groupPosition, int childPosition){
            if (canUpDataUI) {
                final StoresBean storesBean = listData.get(groupPosition);
                List<ShopServiceListBean> beanList = storesBean.getCommodityActivitys();
                if (beanList.size() == 0) {
                    return;
                }
                final ShopServiceListBean activityBean = beanList.get(childPosition);
                if (activityBean == null) {
                    return;
                }
                // Since children are capped at three, only position 2 reaches this branch. With 5
                // activities it shows "显示其他3个活动" (5 - 2). With exactly 3, it shows 1, and the
                // third activity itself is hidden.
                if (childPosition >= 2) {
                    rlChildContent.setVisibility(View.GONE);
                    int size = beanList.size() - 2;
                    rlChildFoot.setVisibility(View.VISIBLE);
                    // The count is the whole list size minus the two rows shown, not minus the
                    // three children.
                    tvChildMore.setText("显示其他" + size + "个活动");
                    tvChildMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            ActivityTransferData data = new ActivityTransferData();
                            data.mStoresBean = storesBean;
                            ActivityNavigationManager.getInstance().goActivity(mContext, MallDetailsActivity.class, data);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    // The footer must be hidden explicitly, because this view may have been the
                    // footer row before being recycled.
                    rlChildContent.setVisibility(View.VISIBLE);
                    rlChildFoot.setVisibility(View.GONE);
                }
                // Name and prices are still written on the footer row, although its content layout
                // is GONE there.
                tvServiceName.setText(activityBean.name);
                double price = Double.valueOf(activityBean.price);
                double activityPrice = Double.valueOf(activityBean.amount);
                // The double prints in its Java string form, so an amount of 88 shows as ¥88.0.
                tvPrice.setText("¥" + activityPrice);
                // The struck-through old price is written only when the activity price is below
                // the list price, and cleared otherwise.
                if (activityPrice < price) {
                    tvPriceOld.setText("¥" + price);
                } else {
                    tvPriceOld.setText("");
                }
                // When logged in, the chosen activity and its store go into static fields on
                // GenAndApplication, with booking time turned off, and OrderActivity opens with
                // isDirect set. Otherwise a WeChat login leads to account binding and anything
                // else to the login screen.
                tvPayOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (UserInfoManager.isReallyLogin()) {
                            GenAndApplication.sShopServiceListBean = activityBean;
                            GenAndApplication.sNeedShowBookTime = false;
                            GenAndApplication.sStoresBean = storesBean;
                            ActivityTransferData transferData = new ActivityTransferData();
                            transferData.isDirect = true;
                            ActivityNavigationManager.getInstance().goActivity(mContext, OrderActivity.class, transferData);
                        } else if (UserInfoManager.isWxLogin()) {
                            BindAccountActivity.launch(mContext);
                        } else {
                            LoginActivity.launch(mContext);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Holds the views of one store row; the four tag image views are filled in a fixed order from
     * the store's picture URL list.
     */
    public class GroupViewHolder {

        private TextView tvShopName;
        private TextView tvActivity;
        private TextView tvCoupon;
        private SimpleDraweeView dvShopIcon;
        private TextView tvScored;
        private TextView tvShopAddress;
        private TextView tvDistance;
        private SimpleDraweeView dvWashTag;
        private SimpleDraweeView dvMaintainTag;
        private SimpleDraweeView dvBeautyTag;
        private SimpleDraweeView dvRepairTag;

        public GroupViewHolder(View convertView) {
            tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
            tvActivity = (TextView) convertView.findViewById(R.id.tvActivity);
            tvCoupon = (TextView) convertView.findViewById(R.id.tvCoupon);
            dvShopIcon = (SimpleDraweeView) convertView.findViewById(R.id.dvShopIcon);
            tvScored = (TextView) convertView.findViewById(R.id.tvScored);
            tvShopAddress = (TextView) convertView.findViewById(R.id.tvShopAddress);
            tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
            dvWashTag = (SimpleDraweeView) convertView.findViewById(R.id.dvWashTag);
            dvMaintainTag = (SimpleDraweeView) convertView.findViewById(R.id.dvMaintainTag);
            dvBeautyTag = (SimpleDraweeView) convertView.findViewById(R.id.dvBeautyTag);
            dvRepairTag = (SimpleDraweeView) convertView.findViewById(R.id.dvRepairTag);
        }

        /**
         * Every text field is overwritten on each bind so that a recycled row shows nothing from
         * the store it showed before.
         */
        public void groupBind(int groupPosition){
            if (canUpDataUI) {
                StoresBean storesBean = listData.get(groupPosition);
                if (storesBean != null) {
                    tvShopName.setText(storesBean.name);
                    tvShopAddress.setText(storesBean.address);
                    // The score gets the "分" suffix appended; a null score would print as "null分".
                    tvScored.setText(storesBean.score + "分");
                    tvDistance.setText(storesBean.distance);
                    if ("1".equals(storesBean.coupon)) { //1表示有优惠劵
                        tvCoupon.setVisibility(View.VISIBLE);
                    } else {
                        tvCoupon.setVisibility(View.GONE);
                    }
                    if ("1".equals(storesBean.activity)) { //1表示有服务活动
                        tvActivity.setVisibility(View.VISIBLE);
                    } else {
                        tvActivity.setVisibility(View.GONE);
                    }

                    // With n pictures, the first min(n, 4) tag views are shown in order (wash,
                    // maintain, beauty, repair) and the rest are set GONE. For example, 2 URLs
                    // fill wash and maintain, and 6 URLs fill all four while URLs 5 and 6 are
                    // ignored. A null list hides all four tags, the same as an empty one.
                    List<String> commodityPictureUrl = storesBean.getCommodityPictureUrl();
                    if (commodityPictureUrl == null) {
                        dvWashTag.setVisibility(View.GONE);
                        dvMaintainTag.setVisibility(View.GONE);
                        dvBeautyTag.setVisibility(View.GONE);
                        dvRepairTag.setVisibility(View.GONE);
                    } else {
                        if (commodityPictureUrl.size() == 0) {
                            dvWashTag.setVisibility(View.GONE);
                            dvMaintainTag.setVisibility(View.GONE);
                            dvBeautyTag.setVisibility(View.GONE);
                            dvRepairTag.setVisibility(View.GONE);
                        } else if (commodityPictureUrl.size() == 1) {
                            dvWashTag.setVisibility(View.VISIBLE);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
                            dvMaintainTag.setVisibility(View.GONE);
                            dvBeautyTag.setVisibility(View.GONE);
                            dvRepairTag.setVisibility(View.GONE);
                        } else if (commodityPictureUrl.size() == 2) {
                            dvWashTag.setVisibility(View.VISIBLE);
                            dvMaintainTag.setVisibility(View.VISIBLE);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(1), dvMaintainTag);
                            dvBeautyTag.setVisibility(View.GONE);
                            dvRepairTag.setVisibility(View.GONE);
                        } else if (commodityPictureUrl.size() == 3) {
                            dvWashTag.setVisibility(View.VISIBLE);
                            dvMaintainTag.setVisibility(View.VISIBLE);
                            dvBeautyTag.setVisibility(View.VISIBLE);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(1), dvMaintainTag);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(2), dvBeautyTag);
                            dvRepairTag.setVisibility(View.GONE);
                        } else {
                            dvWashTag.setVisibility(View.VISIBLE);
                            dvMaintainTag.setVisibility(View.VISIBLE);
                            dvBeautyTag.setVisibility(View.VISIBLE);
                            dvRepairTag.setVisibility(View.VISIBLE);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(0), dvWashTag);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(1), dvMaintainTag);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(2), dvBeautyTag);
                            FrescoImageLoader.displayImage(commodityPictureUrl.get(3), dvRepairTag);
                        }
                    }
                    // This block runs whatever the picture list holds, so the shop icon is always
                    // bound for this store.
                    String url = storesBean.pictureUrl;
                    if (!TextUtils.isEmpty(url)) {
                        // The tag records the last icon URL loaded into this view. A different or
                        // missing tag loads the new URL and records it, while a matching tag loads
                        // the same URL again.
                        String tag = (String) dvShopIcon.getTag();
                        if (tag == null || TextUtils.isEmpty(tag) || !url.equals(tag)) {
                            FrescoImageLoader.displayImage(url, dvShopIcon);
                            dvShopIcon.setTag(url);
                        } else {
                            FrescoImageLoader.displayImage(tag, dvShopIcon);
                        }
                    } else {
                        // With no icon URL, both the image and the tag are cleared, so a recycled
                        // row neither keeps the last store's icon nor matches its URL later.
                        dvShopIcon.setImageURI((Uri) null);
                        dvShopIcon.setTag(null);
                    }
                }
            }
        }
    }
}

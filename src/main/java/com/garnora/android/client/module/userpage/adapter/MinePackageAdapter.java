/*
 * RecyclerView adapter listing the user's packages. Each row shows a package name, and
 * PackageInnerAdapter builds the package's service items as plain views stacked into the row's
 * container. Data arrives through addData. Tapping a row's title opens PackageLogActivity for that
 * package.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.module.userpage.activity.PackageLogActivity;
import com.garnora.android.client.module.userpage.entity.PackageResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MinePackageAdapter extends RecyclerView.Adapter<MinePackageAdapter.OrderRvViewHolder> {
    private LayoutInflater mInflater;
    /**
     * addData replaces this list rather than appending to it, and getItemCount reads its size.
     */
    private List<PackageResponse> mOrderList = new ArrayList<>();
    private Context mContext;


    public MinePackageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void addData(List<PackageResponse> dataList) {
        // A null or empty list is ignored, so the rows already shown stay. A non-empty list
        // replaces them all and redraws.
        if (dataList != null && dataList.size() > 0) {
            mOrderList.clear();
            mOrderList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public OrderRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_mine_package_layout, parent, false);
        return new OrderRvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderRvViewHolder holder, final int position) {
        final PackageResponse ordersBean = mOrderList.get(position);
        // A null entry leaves the recycled row's views as they were.
        if (ordersBean != null) {
            holder.packageTv.setText(ordersBean.packageName);
            // 服务列表
            final List<PackageResponse.PackageItem> mList = ordersBean.list;
            // Clearing first matters because holders are recycled. Without it, a row would keep
            // the service views of the package it showed before.
            holder.packageContainerLayout.removeAllViews();
            if (mList != null) {
                // The inner adapter is used only as a view factory. Passing null as convertView
                // makes it build a fresh view for each item; for example, three items add three
                // child views.
                final PackageInnerAdapter packageInnerAdapter = new PackageInnerAdapter(mContext, mList, R.layout.item_package_inner);
                for (int i = 0; i < packageInnerAdapter.getCount(); i++) {
                    holder.packageContainerLayout.addView(
                            packageInnerAdapter.getView(i, null, holder.packageContainerLayout));
                }
            }
            // The listener captures this position's bean, so the packageId extra matches the bound
            // row.
            holder.titleRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, PackageLogActivity.class);
                    intent.putExtra("packageId", ordersBean.packageId);
                    mContext.startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    static class OrderRvViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.discount_type_iv)
        ImageView discountTypeIv;
        @BindView(R.id.package_tv)
        TextView packageTv;
        @BindView(R.id.title_rel)
        RelativeLayout titleRel;
        @BindView(R.id.package_container_layout)
        LinearLayout packageContainerLayout;

        OrderRvViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

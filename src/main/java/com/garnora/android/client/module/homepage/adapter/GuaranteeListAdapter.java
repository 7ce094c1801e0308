/*
 * Shows insurance records (InsuranceListBean) in a RecyclerView on top of CommonRecycleAdapter,
 * with an extra footer view type for load-more. onCreateViewHolder picks the footer or the record
 * layout, and onBindViewHolder binds only record rows. ViewHolder fills a row and handles its two
 * click targets: the pay button and the whole row. The pay button appears only for records whose
 * status is "0" and whose successFlag is anything other than "0".
 */
package com.garnora.android.client.module.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.CommonRecycleAdapter;
import com.garnora.android.client.model.AndroidJsonBinder;
import com.garnora.android.client.model.insurance.InsuranceListBean;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.module.homepage.activity.InsuranceOrderDetailsActivity;
import com.garnora.android.client.module.homepage.activity.InsurePaymentPageActivity;
import com.garnora.sdk.utils.CommonUtil;

/**
 * 保险记录列表适配器
 */

public class GuaranteeListAdapter extends CommonRecycleAdapter<InsuranceListBean, GuaranteeListAdapter.ViewHolder> {

    private String statuCode;

    public GuaranteeListAdapter(Context context,String statused) {
        super(context);
        statuCode = statused;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // view type 1 is the load-more footer
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            // A footerView already set on the base adapter is reused; otherwise the default footer
            // layout is inflated. Either way it is forced to full width and wrap-content height.
            if (footerView != null) view = footerView;
            else view = mInflater.inflate(R.layout.item_recycle_list_load_footer, parent, false);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        } else view = mInflater.inflate(R.layout.item_insure_vehicle_list, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Footer holders have none of the row fields looked up, so binding them is skipped.
        if (getItemViewType(position) != ITEM_VIEW_TYPE_FOOTER) {
            holder.bind(getItem(position));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvOrderTime, tvUserName, tvVehicleMode, tvUserVehicleNum,tvPay;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only record rows look up their children and register listeners; footer holders keep
            // every TextView field null.
            if (viewType != ITEM_VIEW_TYPE_FOOTER) {
                tvOrderTime = (TextView) itemView.findViewById(R.id.tvOrderTime);
                tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
                tvVehicleMode = (TextView) itemView.findViewById(R.id.tvVehicleMode);
                tvUserVehicleNum = (TextView) itemView.findViewById(R.id.tvUserVehicleNum);
                tvPay = (TextView) itemView.findViewById(R.id.tvPay);
                // The row view's id is overwritten with R.id.itemView so onClick can tell a
                // whole-row tap from a tvPay tap by id.
                itemView.setId(R.id.itemView);
                itemView.setOnClickListener(this);
                tvPay.setOnClickListener(this);
            }
        }

        private void bind(InsuranceListBean bean) {
            if (bean != null) {
                // createDate is formatted into a string resource, while the other texts pass
                // through parseEmpty.
                tvOrderTime.setText(context.getString(R.string.tv_guarantee_list_page_order_date, bean.createDate));
                tvUserName.setText(CommonUtil.Instance.parseEmpty(bean.carOwnerName));
                tvVehicleMode.setText(CommonUtil.Instance.parseEmpty(bean.carModelCode));
                tvUserVehicleNum.setText(CommonUtil.Instance.parseEmpty(bean.carLicenseNO));
                String status = bean.status;
                String successFlag = bean.successFlag;

                // Example: status "0" with successFlag "1" shows the pay button, and status "0"
                // with successFlag "0", or status "1", hides it. Both branches set visibility
                // because rows are recycled.
                if(status.equals("0") && !successFlag.equals("0")){
                    tvPay.setVisibility(View.VISIBLE);
                }else{
                    tvPay.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.tvPay:
                    intent = new Intent(context, InsurePaymentPageActivity.class);
                    // Both destinations read the row under the same "insuranceInfo" key, the
                    // payment screen as an InsuranceResultBean with the row's fields; only the
                    // payment screen also gets intent_is_reapy set to true. The position is read
                    // at click time, so it follows the row's current place in the list.
                    intent.putExtra("insuranceInfo", AndroidJsonBinder.buildNonEmptyBinder().fromJson(AndroidJsonBinder.buildNonEmptyBinder().toJson(GuaranteeListAdapter.this.getItem(getAdapterPosition())), InsuranceResultBean.class));
                    intent.putExtra("intent_is_reapy",true);
                    CommonUtil.Instance.jumpToActivity(context,intent);
                    break;
                case R.id.itemView:
                    intent = new Intent(context, InsuranceOrderDetailsActivity.class);
                    // The row tap passes the list bean itself under the same key, with no
                    // conversion.
                    intent.putExtra("insuranceInfo", GuaranteeListAdapter.this.getItem(getAdapterPosition()));
                    CommonUtil.Instance.jumpToActivity(context,intent);
                    break;

            }
        }
    }

}

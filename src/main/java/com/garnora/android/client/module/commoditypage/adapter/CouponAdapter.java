/*
 * Shows a list of coupons in a RecyclerView and, when a row is tapped, can hand the chosen coupon
 * back to the hosting Activity as its result. onCreateViewHolder builds either a footer row or a
 * coupon row. onBindViewHolder fills only data rows, through ViewHolder.bind, which formats the
 * discount, validity date and condition text. The from value set at construction decides in
 * onClick whether a tap returns the coupon: any value other than "2" does, and the Activity then
 * finishes.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.CommonRecycleAdapter;
import com.garnora.android.client.model.CouponBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class CouponAdapter extends CommonRecycleAdapter<CouponBean,CouponAdapter.ViewHolder> {

    private String type;

    private String from;

    public CouponAdapter(Context context,String type,String from) {
        super(context);
        this.type = type;
        this.from = from;
    }

    private int mCurrentPositon = -1;

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public CouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View view = null;

        // Footer rows reuse a preset footerView when one exists and otherwise inflate the default
        // load footer. Either way the width is forced to fill the parent.
        if(viewType == ITEM_VIEW_TYPE_FOOTER){
            if(footerView !=null){
                view = footerView;
            }else{
                view = mInflater.inflate(R.layout.item_recycle_list_load_footer,parent,false);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }else{
            view = mInflater.inflate(R.layout.item_coupon,parent,false);
        }

        return new CouponAdapter.ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        // Only data rows are bound, because footer holders never look up their TextViews and keep
        // those fields null.
        if(getItemViewType(position) == ITEM_VIEW_TYPE_DATA ){
            holder.bind(getItem(position));
        }
    }
    @NBSInstrumented
    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvCouponPrice,tvCouponTitle, tvDisabledDate, tvCouponCondition;

        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            // The row id is set to R.id.itemView so that the switch in onClick recognises taps on
            // it. Footer holders get no id and no listener.
            if(viewType != ITEM_VIEW_TYPE_FOOTER) {
                this.itemView.setId(R.id.itemView);
                tvCouponPrice = (TextView) itemView.findViewById(R.id.tvCouponPrice);

                tvCouponTitle = (TextView) itemView.findViewById(R.id.tvCouponTitle);
                tvDisabledDate = (TextView) itemView.findViewById(R.id.tvDisabledDate);
                tvCouponCondition = (TextView) itemView.findViewById(R.id.tvCouponCondition);
                this.itemView.setOnClickListener(this);
            }

        }

        private void bind(CouponBean bean) {
            if (bean != null) {
                tvCouponTitle.setText(bean.title);
                // Discount type "1" is a rate: the stored fraction is multiplied by ten, so "0.8"
                // shows as "8.0折".
                if (bean.discountType.equals("1")) {//折扣
                    String discount = bean.discount;
                    discount = String.valueOf(Float.parseFloat(discount) * 10);
                    tvCouponPrice.setText(discount + "折");
                } else {
                    String discountMoney = bean.discount;

                    if(!TextUtils.isEmpty(discountMoney)){
                        // A zero fractional part is dropped: "20.00" splits into "20" and "00" and
                        // shows "¥20", while "20.50" stays "¥20.50". An empty amount shows "¥0".
                        if(discountMoney.contains(".")){
                           String[] discountSplit = discountMoney.split("\\.");

                            if(discountSplit[1].equals("0") || discountSplit[1].equals("00")){
                                discountMoney = discountSplit[0];
                            }

                            tvCouponPrice.setText("¥" + discountMoney);
                        }else{
                            tvCouponPrice.setText("¥" + discountMoney);
                        }

                    }else{
                        tvCouponPrice.setText("¥" + 0);
                    }

                }

                // Only time-limited coupons ("1") show an expiry line. Any other value clears the
                // text, so a recycled row keeps no old date.
                if (bean.timeRestricted.equals("1")) {//有固定时限
                    tvDisabledDate.setText("有效期至:" + bean.overTime);
                } else {//无限制时间
                    tvDisabledDate.setText("");
                }

                tvCouponCondition.setText(bean.description);
            }

        }

        @Override
        public void onClick(View v) {
            // Tracing calls bracket the click handling, so the enter and exit calls must stay
            // paired around every branch.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            switch (id) {
                case R.id.itemView:
                    //根据条件来判断是否需要跳转
                    if (!"2".equals(from)) {
                        // getAdapterPosition gives the row's current place in the list. The
                        // adapter's context must be an Activity for the casts below. The coupon
                        // goes back under the key "open_activity_key" with RESULT_OK, and then the
                        // Activity finishes.
                        CouponBean bean = CouponAdapter.this.getItem(getAdapterPosition());
                        Intent intent = new Intent();
                        intent.putExtra("open_activity_key", bean);
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}

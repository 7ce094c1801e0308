/*
 * Lists wallet recharge records in a RecyclerView, one row per WalletRecordBean, using the
 * item_charge_record layout. Each RechargeRecordViewHolder looks up its three text views in
 * onInitializeView and fills them in setData.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.module.wallet.entity.WalletRecordBean;

public class RechargeRecordAdapter extends RecyclerAdapter<WalletRecordBean> {
    public RechargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<WalletRecordBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new RechargeRecordViewHolder(parent, R.layout.item_charge_record);
    }

    public class RechargeRecordViewHolder extends BaseViewHolder<WalletRecordBean> {
        private TextView mTvName;
        private TextView mTvTime;
        private TextView mTvMoney;

        public RechargeRecordViewHolder(ViewGroup parent, int layoutResId) {
            super(parent, layoutResId);
        }

        @Override
        public void onInitializeView() {
            mTvName = (TextView) findViewById(R.id.tvName);
            mTvTime = (TextView) findViewById(R.id.tvTime);
            mTvMoney = (TextView) findViewById(R.id.tvMoney);
        }

        /**
         * A null record leaves the row unchanged. The remark is shown as the name, and the amount
         * always gets a plus sign in front: money "50" is shown as "+50".
         */
        @Override
        public void setData(WalletRecordBean chargeRecordBean) {
            if (chargeRecordBean!=null){
                String time=chargeRecordBean.createTime;
                String money=chargeRecordBean.money;
                String name=chargeRecordBean.remark;
                mTvName.setText(name);
                mTvTime.setText(time);
                mTvMoney.setText("+"+money);
            }
        }
    }
}

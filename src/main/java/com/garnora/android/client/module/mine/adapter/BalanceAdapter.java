/*
 * Recycler adapter that renders wallet transaction items, one row layout per entry. Each row shows
 * the remark, the creation time and the display amount. When an item carries a withdrawal status
 * code, its status name is appended after the remark in red. The balanceType given at construction
 * applies to all rows and decides whether amounts get a plus sign.
 */
package com.garnora.android.client.module.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.module.mine.entity.BalanceItem;
import com.garnora.android.client.module.wallet.business.BankCardBiz;

public class BalanceAdapter extends RecyclerAdapter<BalanceItem> {
    /**
     * Fixed for each adapter; only the value "INCOME" changes how amounts are shown.
     */
    private String balanceType;
    public BalanceAdapter(Context con,String balanceType) {
        super(con);
        this.balanceType = balanceType;
    }

    @Override
    public BaseViewHolder<BalanceItem> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BalenceHolder(parent);
    }

    private class BalenceHolder extends BaseViewHolder<BalanceItem> {
        private TextView titleTv;
        private TextView timeTv;
        private TextView numTv;

        public BalenceHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_balance);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            titleTv = (TextView) findViewById(R.id.title_tv);
            timeTv = (TextView) findViewById(R.id.time_tv);
            numTv = (TextView) findViewById(R.id.money_tv);
        }

        @Override
        public void setData(BalanceItem data) {
            super.setData(data);
            // exchangeStatus is parsed as an integer and mapped to a status name by BankCardBiz;
            // the unclosed font tag colours everything after the remark.
            if(!TextUtils.isEmpty(data.exchangeStatus)){
                String name = BankCardBiz.getWithdrawStatusName(Integer.parseInt(data.exchangeStatus));
                titleTv.setText(Html.fromHtml(data.remark + "<font color = \"#ff5452\">"+ name));
            }else{
                titleTv.setText(data.remark);
            }
            timeTv.setText(data.createTime);
            // For example, a moneyDisplay of "12.00" shows as "+12.00" for INCOME and unchanged
            // for any other type.
            if(balanceType.equals("INCOME")){
                numTv.setText("+"+data.moneyDisplay);
            }else{
                numTv.setText(data.moneyDisplay);
            }
        }

    }

}

/*
 * Lists the recharge entries of one record, showing each entry's date, its amount after a yuan
 * sign, and a status label chosen from its status code. Each holder remembers the state text's
 * layout color when its views are set up. It restores that color on every bind before the status
 * may recolor the text.
 */
package com.garnora.android.client.module.petroleumcard.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordDetailItem;
import com.garnora.sdk.utils.DateUtil;

public class RechargeRecordDetailAdapter extends RecyclerAdapter<RechargeRecordDetailItem> {

    public RechargeRecordDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<RechargeRecordDetailItem> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<RechargeRecordDetailItem>{
        TextView tv_rech_date, tv_rech_money, tv_rech_state;
        private ColorStateList defaultStateColors;

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.activity_recharge_record_detail_item);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            tv_rech_date = (TextView) findViewById(R.id.tv_rech_date);
            tv_rech_money = (TextView) findViewById(R.id.tv_rech_money);
            tv_rech_state = (TextView) findViewById(R.id.tv_rech_state);
            // Captured before any bind changes the color, so it keeps the layout's original colors
            // for later restoring.
            defaultStateColors = tv_rech_state.getTextColors();
        }

        @Override
        public void setData(RechargeRecordDetailItem data) {
            super.setData(data);
            tv_rech_date.setText(DateUtil.fullDateToshortDate(data.getChargeTime()));
            tv_rech_money.setText("￥" + data.getMoney());
            // A status outside "0" to "3" leaves this empty, so the state text is blank; getStatus
            // must not return null, since equals is called on it.
            String fenqiState = "";
            // Reset first because holders are recycled: a row last bound with status "1" or "3"
            // would otherwise keep that color for a "0" or "2" entry.
            tv_rech_state.setTextColor(defaultStateColors);
            if(data.getStatus().equals("0")){
                fenqiState = "未开始";
            } else if(data.getStatus().equals("1")){
                fenqiState = "处理中";
                // Only states "1" and "3" set a text color; the other states show the layout's
                // default color.
                tv_rech_state.setTextColor(itemView.getContext().getResources().getColor(R.color.color578ED2));
            } else if(data.getStatus().equals("2")){
                fenqiState = "充值成功";
            }else if(data.getStatus().equals("3")){
                tv_rech_state.setTextColor(itemView.getContext().getResources().getColor(R.color.color578ED2));
                fenqiState = "充值失败";
            }
            tv_rech_state.setText(fenqiState);
        }
    }
}

/*
 * Shows a list of withdrawal records. Each WithDrawasRecordBean gets one row inflated from
 * item_withdrawas_record, which shows its time, amount and a status label. Tapping a row opens
 * WithdrawResultActivity with that record's id in an ActivityTransferData. The status text comes
 * from BankCardBiz.getWithdrawStatusName.
 */
package com.garnora.android.client.module.wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.wallet.activity.WithdrawResultActivity;
import com.garnora.android.client.module.wallet.business.BankCardBiz;
import com.garnora.android.client.module.wallet.entity.WithDrawasRecordBean;
import com.garnora.android.client.utils.ActivityNavigationManager;

public class WithdrawRecordAdapter extends RecyclerAdapter<WithDrawasRecordBean> {
  public WithdrawRecordAdapter(Context context) {
    super(context);
  }

  @Override public BaseViewHolder<WithDrawasRecordBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(parent, R.layout.item_withdrawas_record);
  }

  private class ViewHolder extends BaseViewHolder<WithDrawasRecordBean> {
    TextView time;
    TextView money;
    TextView stata;

    public ViewHolder(ViewGroup parent, int layoutId) {
      super(parent, layoutId);
    }

    /**
     * Looks up the three row views once for each holder. setData writes into these fields, so they
     * must be bound before any data is set.
     */
    @Override public void onInitializeView() {
      time = (TextView) itemView.findViewById(R.id.tv_time);
      money = (TextView) itemView.findViewById(R.id.tv_money);
      stata = (TextView) itemView.findViewById(R.id.tvStatus);
    }

    @Override public void setData(WithDrawasRecordBean data) {
      super.setData(data);
      time.setText(data.createTime);
       // A status code outside 0 to 3 gives an empty string, so the view is cleared and a recycled
       // row shows no status.
       stata.setText(BankCardBiz.getWithdrawStatusName(data.getStatus()));
      money.setText(data.money);
    }

    @Override public void onItemViewClick(WithDrawasRecordBean item) {
      ActivityTransferData data=new ActivityTransferData();
      // Only the record id is passed on. The time, amount and status already shown in the row are
      // not carried to the next screen.
      data.withdrawRecordId=item.id;
      ActivityNavigationManager.getInstance().goActivity(WithdrawRecordAdapter.this.getContext(), WithdrawResultActivity.class,data);

    }
  }
}

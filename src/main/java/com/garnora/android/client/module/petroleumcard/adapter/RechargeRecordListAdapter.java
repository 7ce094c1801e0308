/*
 * Lists recharge records and opens a detail screen for the tapped one. The type given at
 * construction picks one holder for every row: "0" uses a single-payment layout showing amount,
 * paid sum and time, and any other value uses an instalment layout that also shows the instalment
 * count. Both holders build the same card label from the description and a masked card number.
 * Both pass the clicked item to PetroleumRechargeRecordDetailActivity under the extra key "item".
 */
package com.garnora.android.client.module.petroleumcard.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.petroleumcard.activity.PetroleumRechargeRecordDetailActivity;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordItem;
import com.facebook.drawee.view.SimpleDraweeView;

public class RechargeRecordListAdapter extends RecyclerAdapter<RechargeRecordItem> {
    /**
     * Compared with "0" on every holder creation, so it must not be null; since it never changes,
     * one adapter never mixes the two layouts.
     */
    private String type;
    private Context context;

    public RechargeRecordListAdapter(Context context,String type) {
        super(context);
        this.type = type;
        this.context = context;
    }

    @Override
    public BaseViewHolder<RechargeRecordItem> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
         return type.equals("0")?new RecordHolder(parent):new StageHolder(parent);
    }

    public class RecordHolder extends BaseViewHolder<RechargeRecordItem> {
        SimpleDraweeView rechage_record_icon;
        TextView rechage_record_name,rechage_record_status,rechage_record_money,rechage_record_realmoney,rechage_record_time;
        public RecordHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_recharge_record);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();

            // Each lookup assumes item_recharge_record holds this id; a missing one leaves the
            // field null and fails at the first setData.
            rechage_record_icon = (SimpleDraweeView) findViewById(R.id.rechage_record_icon);
            rechage_record_name = (TextView) findViewById(R.id.rechage_record_name);
            rechage_record_status = (TextView) findViewById(R.id.rechage_record_status);
            rechage_record_money = (TextView) findViewById(R.id.rechage_record_money);
            rechage_record_realmoney = (TextView) findViewById(R.id.rechage_record_realmoney);
            rechage_record_time = (TextView) findViewById(R.id.rechage_record_time);
        }

        @Override
        public void setData(final RechargeRecordItem rechargeRecordItem) {
            super.setData(rechargeRecordItem);
            FrescoImageLoader.displayImage(rechargeRecordItem.getOilCardHeadImageUrl(),rechage_record_icon);

            rechage_record_money.setText("充值金额:" + "  ￥" +rechargeRecordItem.getAmount());
            // The paid sum comes from the pay field directly, while the charged amount above comes
            // from getAmount.
            rechage_record_realmoney.setText("实付款:" + "  ￥" +rechargeRecordItem.pay);

            String strCard = "";
            // A null or empty description leaves the label starting empty; a card number alone
            // then gives just the bracketed part, and with neither the label is blank.
            if (!TextUtils.isEmpty(rechargeRecordItem.getDescription())){
                strCard = rechargeRecordItem.getDescription();
            }
            String oilCardNumber = rechargeRecordItem.getOilCardNumber();
            if (!TextUtils.isEmpty(oilCardNumber)){
                // Numbers longer than seven characters keep the first four and last three
                // characters around four asterisks: "1234567890123456" becomes "1234****456".
                // Seven or fewer, such as "1234567", show whole.
                if (oilCardNumber.length() > 7){
                    oilCardNumber = oilCardNumber.substring(0,4) + "****" + oilCardNumber.substring(oilCardNumber.length()-3);
                }
                strCard = strCard + "(" + oilCardNumber+")";
            }
            rechage_record_name.setText(strCard);
            rechage_record_status.setText(rechargeRecordItem.getStatusMessage());

            rechage_record_time.setText("充值时间: "  + rechargeRecordItem.getChargeTime());
        }

        @Override
        public void onItemViewClick(RechargeRecordItem data) {
            super.onItemViewClick(data);
            // putExtra accepting data means RechargeRecordItem is Serializable or Parcelable; the
            // activity is started from the adapter's stored context, not from the clicked view's.
            Intent intent = new Intent(RechargeRecordListAdapter.this.context, PetroleumRechargeRecordDetailActivity.class);
            intent.putExtra("item",data);
            RechargeRecordListAdapter.this.context.startActivity(intent);
        }
    }

    public class StageHolder extends BaseViewHolder<RechargeRecordItem> {
        SimpleDraweeView rechage_record_icon;
        TextView rechage_record_name,rechage_record_status,rechage_record_permoney,rechage_record_money,rechage_record_time,rechage_record_all_number_tv;
        public StageHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_charge_record_stage);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // Looks up the seven views of item_charge_record_stage, including per_money_tv and
            // all_number_tv, which RecordHolder has no fields for.
            rechage_record_name = (TextView) findViewById(R.id.rechage_record_name);
            rechage_record_icon = (SimpleDraweeView) findViewById(R.id.rechage_record_icon);
            rechage_record_status = (TextView) findViewById(R.id.rechage_record_status);
            rechage_record_permoney = (TextView) findViewById(R.id.per_money_tv);
            rechage_record_all_number_tv = (TextView) findViewById(R.id.all_number_tv);
            rechage_record_money = (TextView) findViewById(R.id.rechage_record_money);
            rechage_record_time = (TextView) findViewById(R.id.rechage_record_time);
        }

        @Override
        public void setData(final RechargeRecordItem rechargeRecordItem) {
            super.setData(rechargeRecordItem);
            FrescoImageLoader.displayImage(rechargeRecordItem.getOilCardHeadImageUrl(),rechage_record_icon);

            String strCard = "";
            if (!TextUtils.isEmpty(rechargeRecordItem.getDescription())){
                strCard = rechargeRecordItem.getDescription();
            }
            String oilCardNumber = rechargeRecordItem.getOilCardNumber();
            // Same masking as in RecordHolder, so a change to the label format has to be made in
            // both holders.
            if (!TextUtils.isEmpty(oilCardNumber)){
                if (oilCardNumber.length() > 7){
                    oilCardNumber = oilCardNumber.substring(0,4) + "****" + oilCardNumber.substring(oilCardNumber.length()-3);
                }
                strCard = strCard + "(" + oilCardNumber+")";
            }
            rechage_record_name.setText(strCard);
            rechage_record_status.setText(rechargeRecordItem.getStatusMessage());
            // Here getAmount fills the per-instalment view and pay fills the money view, whereas
            // RecordHolder puts the amount in its money view.
            rechage_record_permoney.setText("￥"+rechargeRecordItem.getAmount());
            rechage_record_all_number_tv.setText(rechargeRecordItem.getInstalmentCount());
            rechage_record_money.setText("￥"+rechargeRecordItem.pay);
            rechage_record_time.setText( "充值时间:  "+rechargeRecordItem.getChargeTime());
        }

        @Override
        public void onItemViewClick(RechargeRecordItem data) {
            super.onItemViewClick(data);
            // Same detail screen and extra key as RecordHolder, so the detail activity receives
            // either kind of row the same way.
            Intent intent = new Intent(RechargeRecordListAdapter.this.context, PetroleumRechargeRecordDetailActivity.class);
            intent.putExtra("item",data);
            RechargeRecordListAdapter.this.context.startActivity(intent);
        }
    }

}

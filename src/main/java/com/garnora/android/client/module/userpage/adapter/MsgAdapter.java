/*
 * Recycler adapter for the message list. Each holder marks unread messages with a status icon and
 * hides the divider under the last row. On click it marks the message read locally and opens
 * MsgDetailActivity with the message as the "data" extra.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;
import cn.lemon.view.adapter.RecyclerAdapter;

import com.garnora.android.client.R;
import com.garnora.android.client.model.MsgBean;
import com.garnora.android.client.module.userpage.activity.MsgDetailActivity;

public class MsgAdapter extends RecyclerAdapter<MsgBean> {

    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<MsgBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new MsgAdapter.ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<MsgBean> {

        private ImageView ivMsgStatus;
        private TextView tvMsgTitle;
        private TextView tvMsgBody;
        private TextView tvMsgDate;
        private View divider;
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_msg_order);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            ivMsgStatus = (ImageView) findViewById(R.id.ivMsgStatus);
            tvMsgTitle = (TextView) findViewById(R.id.tvMsgTitle);
            tvMsgBody = (TextView) findViewById(R.id.tvMsgBody);
            tvMsgDate = (TextView) findViewById(R.id.tvMsgDate);
            divider = (View) findViewById(R.id.divider);
        }

        @Override
        public void setData(final MsgBean msgBean) {
            super.setData(msgBean);
            // Read state is the string "0" for unread; any other value hides the icon.
            if (msgBean.read.equals("0")) {
                ivMsgStatus.setVisibility(View.VISIBLE);
            } else {
                ivMsgStatus.setVisibility(View.GONE);
            }
            tvMsgTitle.setText(msgBean.title);
            tvMsgBody.setText(msgBean.content);
            tvMsgDate.setText(msgBean.createTime);

            // Comparing with the adapter's data size hides the divider only for the final row.
            // With five messages, position 4 has no divider.
            if (getAdapterPosition() == MsgAdapter.this.getData().size() - 1){
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemViewClick(MsgBean msgBean) {
            super.onItemViewClick(msgBean);
            // The icon is hidden and read is set to "1" on the bean itself, so later binds of this
            // row show it as read without reloading.
            ivMsgStatus.setVisibility(View.GONE);
            msgBean.read = "1";
            Context context = itemView.getContext();
            Intent intent = new Intent(context, MsgDetailActivity.class);
            // The same bean, now marked read, is passed to the detail screen.
            intent.putExtra("data", msgBean);
            context.startActivity(intent);
        }
    }
}

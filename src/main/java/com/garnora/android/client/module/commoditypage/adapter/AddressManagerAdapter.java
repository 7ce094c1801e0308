/*
 * Lists saved receiving addresses in a RecyclerView and turns taps on each row into actions. In
 * picking mode, a row tap returns the chosen address to the calling activity as the cur_data extra
 * and finishes it; in manage mode, row taps are ignored. The default checkbox, delete link and
 * count reporting go through an OnOperationListener that the host sets. Edit opens
 * AdditionAddressActivity for a result.
 */
package com.garnora.android.client.module.commoditypage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseRecyclerAdapter;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.module.commoditypage.activity.AdditionAddressActivity;
import com.garnora.android.client.user.entity.AddressBean;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.sdk.utils.CommonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class AddressManagerAdapter extends BaseRecyclerAdapter<AddressBean, AddressManagerAdapter.ViewHolder> {

    public AddressManagerAdapter(Context context) {
        super(context);
    }

    /**
     * False by default, which makes a row tap pick the address. The host sets it to true for the
     * management screen.
     */
    private boolean isManageAddress;

    public void setManageAddress(boolean manageAddress) {
        isManageAddress = manageAddress;
    }

    public void setOperationListener(OnOperationListener operationListener) {
        mOperationListener = operationListener;
    }

    private OnOperationListener mOperationListener;

    /**
     * Callbacks the host implements: delete receives the adapter position, setDefaultAddress
     * receives the tapped item, and listSize receives the current item count.
     */
    public interface OnOperationListener {
        void delete(int position);

        void setDefaultAddress(AddressBean data);

        void listSize(int listSize);
    }

    @Override
    public int getItemCount() {
        // listSize fires on every getItemCount call, so the host gets the count each time the
        // RecyclerView queries it. A null list reports 0.
        if (mOperationListener != null)
            mOperationListener.listSize(list == null ? 0 : list.size());
        return super.getItemCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_receiving_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddressBean bean = getItemData(position);
        holder.bind(bean);
    }

    @NBSInstrumented
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvUserName, tvUserMobile, tvUserAddress, tvEdit, tvDeleted;
        private CheckedTextView checkedTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every row gets the itemView id, so onClick can tell a tap on the row from a tap on
            // one of its child views.
            itemView.setId(R.id.itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvUserMobile = (TextView) itemView.findViewById(R.id.tvUserMobile);
            tvUserAddress = (TextView) itemView.findViewById(R.id.tvUserAddress);
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.cbAgree_tv);
            checkedTextView.setOnClickListener(this);
            tvEdit = (TextView) itemView.findViewById(R.id.tvEdit);
            tvDeleted = (TextView) itemView.findViewById(R.id.tvDeleted);
            itemView.setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            tvDeleted.setOnClickListener(this);
        }

        private void bind(AddressBean bean) {
            itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // A selected value of "1" checks the box and "0" clears it. Any other value leaves the
            // check state from the item this recycled row showed before.
            if (bean.selected.equals("1"))
                checkedTextView.setChecked(true);
            else if (bean.selected.equals("0")) {
                checkedTextView.setChecked(false);
            }
            tvUserName.setText(bean.linkman);
            tvUserMobile.setText(bean.phone);
            // Example: city A, district B and address C give "ABC". The city-plus-district part
            // first passes through parseEmpty.
            tvUserAddress.setText(String.format("%s%s",
                    CommonUtil.Instance.parseEmpty(bean.city + bean.district), bean.address));
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                case R.id.itemView:
                    // Picking mode sends the bean back with RESULT_OK and finishes the activity.
                    // mContext is cast to Activity, so the adapter must be created with an
                    // activity context.
                    if (!isManageAddress) {
                        Intent intent = new Intent();
                        intent.putExtra("cur_data", getItemData(getAdapterPosition()));
                        ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                        ((Activity) mContext).finish();
                    }
                    break;
                case R.id.cbAgree_tv: {
                    // Tapping an already checked default box does nothing. Otherwise the listener
                    // is told first, and then the box is checked right away.
                    if (checkedTextView.isChecked()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    mOperationListener.setDefaultAddress(getItemData(getAdapterPosition()));
                    checkedTextView.setChecked(true);
                }
                break;
                case R.id.tvEdit: {
                    ActivityTransferData data = new ActivityTransferData();
                    AddressBean itemData = getItemData(getAdapterPosition());
                    data.mAddressBean = itemData;
                    // Edit passes the row's bean inside ActivityTransferData to
                    // AdditionAddressActivity for a result, then slides the new screen in from the
                    // right.
                    ActivityNavigationManager.getInstance().goActivityForResult((Activity) mContext, AdditionAddressActivity.class,
                            data);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                }
                break;
                case R.id.tvDeleted: {
                    // Delete only reports the adapter position; removing the item and refreshing
                    // the list are left to the listener.
                    if (mOperationListener != null)
                        mOperationListener.delete(getAdapterPosition());
                }
                break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}

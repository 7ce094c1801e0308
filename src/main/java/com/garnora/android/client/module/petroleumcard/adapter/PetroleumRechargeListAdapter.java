/*
 * Shows a grid of recharge options for one mode. Flag 0 lists the immediacy beans, and flag 1
 * lists the entries of one instalment plan. The selection is held in curClickPosition and drawn
 * with a check mark and red text. A tap moves the selection, redraws the grid and posts the
 * selected bean through EventBusPostUtil, and postSelecedItem can also be called from outside to
 * post it again. setListData reloads the rows from a new rule bean, while notifyList switches to
 * another instalment plan and records that plan's amount. Both item types share
 * BasePetroleumRuleBean, and binding picks the matching onBind overload by runtime type.
 */
package com.garnora.android.client.module.petroleumcard.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.android.client.R;
import com.garnora.android.client.module.petroleumcard.model.BasePetroleumRuleBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardInstallmentBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardInstallmentInnerBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardRechargeBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumRuleBean;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class PetroleumRechargeListAdapter extends RecyclerView.Adapter<PetroleumRechargeListAdapter.PetroleumRechargeListAdapterViewHodler> {

    /**
     * Holds the items of only one kind at a time, depending on flag.
     */
    private ArrayList<BasePetroleumRuleBean> listData = new ArrayList<>();

    private PetroleumRuleBean petroleumRuleBean;

    //outer flag 0:immediacy  1:instalment
    private int flag = -1;
    /**
     * Index of the selected item; 0 means the first item is selected before any tap.
     */
    private int curClickPosition = 0;

    /**
     * With a null rule bean, flag stays -1 and the list stays empty; a later setListData then
     * stores the bean, but initListData matches neither branch, so the grid stays empty.
     */
    public PetroleumRechargeListAdapter(PetroleumRuleBean petroleumRuleBean, int flag) {
        if (petroleumRuleBean != null) {
            this.petroleumRuleBean = petroleumRuleBean;
            this.flag = flag;
            initListData();
        }
    }

    private void initListData() {
        List<PetroleumCardRechargeBean> immediacy = this.petroleumRuleBean.getImmediacy();
        List<PetroleumCardInstallmentBean> instalment = this.petroleumRuleBean.getInstalment();
        // Flag 0 takes the whole immediacy list, and flag 1 takes only the entries of the first
        // instalment plan. An empty instalment list, or any other flag, adds nothing.
        if (this.flag == 0) {
            listData.addAll(immediacy);
        } else {
            if (this.flag == 1) {
                if (instalment.size() > 0) {
                    PetroleumCardInstallmentBean petroleumCardInstallmentBean = instalment.get(0);
                    List<PetroleumCardInstallmentInnerBean> data = petroleumCardInstallmentBean.getData();
                    listData.addAll(data);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 用新的规则数据重新填充列表
     * @param petroleumRuleBean
     */
    public void setListData(PetroleumRuleBean petroleumRuleBean) {
        if (petroleumRuleBean != null) {
            this.petroleumRuleBean = petroleumRuleBean;
            // curClickPosition is kept across the reload; if the new list is shorter than that
            // index, no row shows as checked and postSelecedItem posts nothing.
            listData.clear();
            initListData();
        }
    }

    /**
     * 切换为第 position 个分期方案的数据
     * @param position
     */
    public void notifyList(int position) {
        if (this.petroleumRuleBean != null) {
            List<PetroleumCardInstallmentBean> instalment = petroleumRuleBean.getInstalment();
            // A missing plan list or an out-of-range index leaves everything unchanged, including
            // amount.
            if (instalment != null && position >= 0 && position < instalment.size()) {
                PetroleumCardInstallmentBean installmentBean = instalment.get(position);
                // amount is set only here, so getAmount returns null until notifyList has
                // succeeded at least once.
                this.amount = installmentBean.getAmount();
                List<PetroleumCardInstallmentInnerBean> data = installmentBean.getData();
                listData.clear();
                listData.addAll(data);
                // The selection survives a plan switch only if it is still in range; for example,
                // with index 3 selected, a plan with 3 entries resets it to 0, while a plan with 5
                // entries keeps 3.
                if (this.listData.size() <= this.curClickPosition) {
                    curClickPosition = 0;
                }
                notifyDataSetChanged();
            }
        }
    }

    private String amount;

    public String getAmount() {
        return amount;
    }

    @Override
    public PetroleumRechargeListAdapterViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the row's layout parameters without attaching the
        // row, since the RecyclerView attaches it itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_petroleum_recharge_gridview, parent, false);
        return new PetroleumRechargeListAdapterViewHodler(convertView);
    }

    @Override
    public void onBindViewHolder(PetroleumRechargeListAdapterViewHodler holder, int position) {
        // Both branches set all four properties because holders are recycled, so a row that was
        // selected before never keeps its red style.
        if (position == this.curClickPosition) {
            holder.ivIsCheck.setVisibility(View.VISIBLE);
            holder.tvOriginalMoney.setTextColor(Color.parseColor("#ff5452"));
            holder.tvDesc.setTextColor(Color.parseColor("#ff5452"));
            holder.rlItemviewRoot.setSelected(true);
        } else {
            holder.tvOriginalMoney.setTextColor(Color.parseColor("#333333"));
            holder.tvDesc.setTextColor(Color.parseColor("#333333"));
            holder.ivIsCheck.setVisibility(View.INVISIBLE);
            holder.rlItemviewRoot.setSelected(false);
        }
        // Binding dispatches on the runtime type; each type has its own onBind overload that fills
        // the same two text views.
        BasePetroleumRuleBean basePetroleumRuleBean = listData.get(position);
        if (basePetroleumRuleBean instanceof PetroleumCardRechargeBean) {
            onBind(holder, (PetroleumCardRechargeBean) basePetroleumRuleBean);
        } else if (basePetroleumRuleBean instanceof PetroleumCardInstallmentInnerBean) {
            onBind(holder, (PetroleumCardInstallmentInnerBean) basePetroleumRuleBean);
        }
    }

    public List<BasePetroleumRuleBean> getListData() {
        return listData;
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class PetroleumRechargeListAdapterViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOriginalMoney)
        TextView tvOriginalMoney;
        @BindView(R.id.ivIsCheck)
        ImageView ivIsCheck;
        @BindView(R.id.rlItemviewRoot)
        RelativeLayout rlItemviewRoot;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        public PetroleumRechargeListAdapterViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Taps on a holder without a current adapter position are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The order matters: postSelecedItem reads curClickPosition, so the index
                        // has to be stored before the bean is posted.
                        curClickPosition = position;
                        notifyDataSetChanged();
                        postSelecedItem();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public int getCurClickPosition() {
        return curClickPosition;
    }

    /**
     * Shows the title as the main text and the description as the secondary text, and clears
     * either one when it is empty so recycled rows show no stale text.
     */
    private void onBind(PetroleumRechargeListAdapterViewHodler holder, PetroleumCardRechargeBean basePetroleumRuleBean) {
        if (basePetroleumRuleBean != null) {
            String price = basePetroleumRuleBean.getDescription();
            String title = basePetroleumRuleBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                holder.tvOriginalMoney.setText(title);
            } else {
                holder.tvOriginalMoney.setText("");
            }

            if (!TextUtils.isEmpty(price)) {
                holder.tvDesc.setText(price);
            } else {
                holder.tvDesc.setText("");
            }

        }
    }

    /**
     * Same layout as the recharge overload: the title goes in the main text and the description in
     * the secondary text, with empty values cleared.
     */
    private void onBind(PetroleumRechargeListAdapterViewHodler holder, PetroleumCardInstallmentInnerBean basePetroleumRuleBean) {
        if (basePetroleumRuleBean != null) {
            String totalTimes = basePetroleumRuleBean.getTitle();
            String offsetTimes = basePetroleumRuleBean.getDescription();
            if (!TextUtils.isEmpty(totalTimes)) {
                holder.tvOriginalMoney.setText(totalTimes);
            } else {
                holder.tvOriginalMoney.setText("");
            }
            if (!TextUtils.isEmpty(offsetTimes)) {
                holder.tvDesc.setText(offsetTimes);
            } else {
                holder.tvDesc.setText("");
            }
        }
    }

    /**
     * Posts nothing when the list is empty or the index is out of range, and skips null entries.
     * The pager adapter also calls this when its page changes.
     */
    public void postSelecedItem() {
        if (this.listData.size() > curClickPosition) {
            BasePetroleumRuleBean basePetroleumRuleBean = listData.get(curClickPosition);
            if (basePetroleumRuleBean != null) {
                EventBusPostUtil.Instance.post(basePetroleumRuleBean);
            }
        }
    }
}

package com.garnora.android.client.module.petroleumcard.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.module.petroleumcard.event.PetroleumCardEditEvent;
import com.garnora.android.client.module.petroleumcard.listener.IPetroleumCardListActivityView;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.service.listener.CommClickListener;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's fuel cards. A row tap goes to the click listener only when the list was opened to
 * pick a card for recharging (canCharge). The edit button stamps the row index on the card and
 * posts a PetroleumCardEditEvent on the event bus; the delete button asks the list screen
 * (deleteListItem), which posts the card itself to delete it once the user confirms.
 */
public class PetroleumCardListAdapter extends RecyclerView.Adapter<PetroleumCardListAdapter.PetroleumCardListViewHolder> {

    private Activity activity;
    private ArrayList<PetroleumCardBean> listData = new ArrayList<>();
    private boolean canCharge;
    private CommClickListener itemClickListener;

    public PetroleumCardListAdapter(Activity activity, List<PetroleumCardBean> listData, boolean canCharge) {
        this.activity = activity;
        this.canCharge = canCharge;
        if (listData != null) {
            this.listData.addAll(listData);
        }
    }

    @Override
    public PetroleumCardListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.item_petroleum_card_list, parent, false);
        return new PetroleumCardListViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(PetroleumCardListViewHolder holder, int position) {
        PetroleumCardBean cardBean = listData.get(position);
        if (cardBean != null) {
            String imageUrl = cardBean.getOilCardHeadImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                FrescoImageLoader.displayImage(imageUrl, holder.ivCardIcon);
            } else {
                holder.ivCardIcon.setImageURI((Uri) null);
            }
            // Same line as the default card on the recharge screen: the nickname or a placeholder,
            // then the phone in brackets.
            String nickName = TextUtils.isEmpty(cardBean.getDescription()) ? "无备注姓名" : cardBean.getDescription();
            if (!TextUtils.isEmpty(cardBean.getPhone())) {
                nickName = nickName + "(" + cardBean.getPhone() + ")";
            }
            holder.tvCardNickName.setText(nickName);
            holder.tvCardNumber.setText(cardBean.getCardNumber());
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class PetroleumCardListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivCardIcon;
        TextView tvCardNickName;
        TextView tvCardNumber;
        TextView tvCardEdit;
        TextView tvCardDelete;

        public PetroleumCardListViewHolder(View itemView) {
            super(itemView);
            ivCardIcon = (SimpleDraweeView) itemView.findViewById(R.id.ivCardIcon);
            tvCardNickName = (TextView) itemView.findViewById(R.id.tvCardNickName);
            tvCardNumber = (TextView) itemView.findViewById(R.id.tvCardNumber);
            tvCardEdit = (TextView) itemView.findViewById(R.id.tvCardEdit);
            tvCardDelete = (TextView) itemView.findViewById(R.id.tvCardDelete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (canCharge && itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.myClick(getAdapterPosition());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tvCardEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    PetroleumCardBean cardBean = getCard(getAdapterPosition());
                    if (cardBean != null) {
                        EventBusPostUtil.Instance.post(new PetroleumCardEditEvent(cardBean));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tvCardDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    PetroleumCardBean cardBean = getCard(getAdapterPosition());
                    if (cardBean != null) {
                        ((IPetroleumCardListActivityView) activity).deleteListItem(cardBean.getPosition());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * The card at the row, with the row index stamped on it; null for a row no longer in the list.
     */
    private PetroleumCardBean getCard(int position) {
        if (position < 0 || position >= listData.size()) {
            return null;
        }
        PetroleumCardBean cardBean = listData.get(position);
        if (cardBean != null) {
            cardBean.setPosition(position);
        }
        return cardBean;
    }

    public void setItemClickListener(CommClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<PetroleumCardBean> getListData() {
        return listData;
    }

    public void setListData(List<PetroleumCardBean> listData) {
        this.listData.clear();
        if (listData != null) {
            this.listData.addAll(listData);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        listData.clear();
        notifyDataSetChanged();
    }

    public void addData(PetroleumCardBean cardBean) {
        if (cardBean != null) {
            listData.add(cardBean);
            notifyItemInserted(listData.size() - 1);
        }
    }

    public void removeData(int position) {
        if (position >= 0 && position < listData.size()) {
            listData.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, listData.size() - position);
        }
    }

    /**
     * Replaces the card at position with the edited one.
     */
    public void notifyData(int position, PetroleumCardBean cardBean) {
        if (cardBean != null && position >= 0 && position < listData.size()) {
            listData.set(position, cardBean);
            notifyItemChanged(position);
        }
    }
}

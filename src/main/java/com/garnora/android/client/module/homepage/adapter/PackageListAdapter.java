/*
 * Shows a list of package items. Each row gives the item's count, its service name and, for one
 * package type, a date until which the item stays valid. The constructor copies the given items
 * and the type string, and onCreateViewHolder inflates a row whose three text views the holder
 * caches. onBindViewHolder then fills them by position. With type "1" the valid-until date is
 * worked out at bind time as today plus the item's period in days; with any other type the
 * condition line is hidden and the name is centred vertically.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.model.PackageCommodityDetailBean;
import com.garnora.sdk.utils.DateUtil;

import java.util.ArrayList;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.PackageItemViewHolder>{
    /**
     * The adapter's own list, filled by copying the constructor argument, so getItemCount and
     * binding read only this copy and not the caller's list.
     */
    private ArrayList<PackageCommodityDetailBean.PackageItem> listData = new ArrayList<>();
    /**
     * "1" turns on the valid-until line; the default "2" and any other value hide it.
     */
    private String packageType = "2";
    public PackageListAdapter(ArrayList<PackageCommodityDetailBean.PackageItem> listData,String packageType){
        // A null list leaves the adapter empty and keeps the type at its default, ignoring the
        // packageType argument.
        if (listData != null) {
            this.listData.addAll(listData);
            this.packageType = packageType;
        }
    }

    @Override
    public PackageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_item_list,parent,false);
        return new PackageItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PackageItemViewHolder holder, int position) {
        PackageCommodityDetailBean.PackageItem packageItem = listData.get(position);
        if (packageItem == null) {
           return;
        }
        String numbers = packageItem.getNumbers();
        String serviceName = packageItem.getServiceName();
        if (packageType.equals("1")){
            String validPeriod = packageItem.getValidPeriod();
            // Cleared first because rows are recycled: with no period, or a period of zero or
            // less, a reused row would otherwise keep a date bound for another item.
            holder.condition.setText("");
            if (!TextUtils.isEmpty(validPeriod)) {
                // The period must be a decimal integer string; parseInt throws
                // NumberFormatException on any other text.
                int need = Integer.parseInt(validPeriod);
                if (need > 0) {
                    // Converts days to milliseconds: a period of 30 gives 30 * 86400 * 1000 =
                    // 2,592,000,000 ms, which is added to the current time before formatting as a
                    // date.
                    long millSecondes = need * 60 * 60 * 24 * 1000L;
                    long currentTime = System.currentTimeMillis();
                    currentTime = currentTime + millSecondes;
                    String timeStr = DateUtil.formatterData("yyyy-MM-dd",currentTime);
                    timeStr = timeStr + "日前有效";
                    holder.condition.setText(timeStr);
                }
            }

        }else{
            holder.condition.setVisibility(View.GONE);
            // The cast requires the name view's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.itemName.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.itemName.setLayoutParams(layoutParams);
        }
        holder.time.setText(numbers);
        holder.itemName.setText(serviceName);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class PackageItemViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView itemName;
        TextView condition;

        public PackageItemViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tvTime);
            itemName = (TextView) itemView.findViewById(R.id.tvName);
            condition = (TextView) itemView.findViewById(R.id.tvCondition);
        }
    }
}

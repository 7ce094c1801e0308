/*
 * Shows shopping-cart items in an expandable list whose group headers are empty zero-size frames,
 * so only the item rows of each group appear. Each row view is inflated once and reused through a
 * ChildHolder kept in its tag; binding fills in name, specification, prices, count and checkbox
 * from the item bean. The plus and minus buttons change the item's count and post a
 * ModityShopRequest on RxBus. Tapping a row toggles its selection and posts a
 * RefreshOrderCartEvent with the whole list. setListData swaps the contents of the one list the
 * adapter owns, and setEditable shows or hides the quantity controls on every row.
 */
package com.garnora.android.client.module.shoppingcartpage;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ShoppCartBean;
import com.garnora.android.client.model.ShoppingCartReseponse;
import com.garnora.android.client.module.shoppingcartpage.entity.ModityShopRequest;
import com.garnora.android.client.module.shoppingcartpage.event.RefreshOrderCartEvent;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartListAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter's only data list: setListData replaces its contents, while getListData and every
     * RefreshOrderCartEvent hand out this same list object.
     */
    private ArrayList<ShoppingCartReseponse> mListData = new ArrayList<ShoppingCartReseponse>();
    /**
     * 布局填充器
     */
    private LayoutInflater mInflater = null;

    /**
     * Starts true and turns false once the last child of the last group has been bound. Images
     * are loaded on every bind regardless.
     */
    public boolean isNeedFreshImage = true;
    /**
     * Set from outside the adapter; while true, getChildView updates only the count button and its
     * listeners, and the rest of a reused row keeps whatever it showed before.
     */
    public boolean isScrollLing = false;

    /**
     * When true, bound rows show the quantity controls; change it through setEditable so the rows
     * are rebound.
     */
    private boolean isEditable;
    private Context mContext;

    public ShoppingCartListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mListData.get(groupPosition).details.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Ids are plain positions, so child ids repeat from one group to the next.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new zero-size frame is built on every call and convertView is ignored, so group
        // headers take no space on screen.
        FrameLayout tmp = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
        tmp.setLayoutParams(params);
        return tmp;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so layout params from the parent are not applied.
            convertView = mInflater.inflate(R.layout.item_shopping_cart_option_childview, null);
            holder = new ChildHolder();
            holder.cbChild = (CheckBox) convertView.findViewById(R.id.cbChild);
            holder.dvChild = (SimpleDraweeView) convertView.findViewById(R.id.dvChild);
            holder.tvChildName = (TextView) convertView.findViewById(R.id.tvChildName);
            holder.tvChildColor = (TextView) convertView.findViewById(R.id.tvChildColor);
            holder.tvChildRealPrice = (TextView) convertView.findViewById(R.id.tvChildRealPrice);
            holder.tvChildOldPrice = (TextView) convertView.findViewById(R.id.tvChildOldPrice);
            holder.tvChildCount = (TextView) convertView.findViewById(R.id.tvChildCount);
            // The strike-through is set only when the row is created, and it stays on when the
            // view is reused.
            holder.tvChildOldPrice.setPaintFlags(holder.tvChildOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线效果

            holder.tvChildDiscount = (TextView) convertView.findViewById(R.id.tvChildDiscount);
            holder.llChildDiscountTip = (LinearLayout) convertView.findViewById(R.id.llChildDiscountTip);
            holder.rlChildContent = (RelativeLayout) convertView.findViewById(R.id.rlChildContent);
            holder.tvGoodsStatus = (TextView) convertView.findViewById(R.id.tvGoodsStatus);
            holder.numControlLayout = (LinearLayout) convertView.findViewById(R.id.num_control_layout);
            holder.addBtn = (Button) convertView.findViewById(R.id.btnAdd);
            holder.reduceBtn = (Button) convertView.findViewById(R.id.btnReduce);
            holder.showBtn = (Button) convertView.findViewById(R.id.btnNumEdit);

            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (ChildHolder) convertView.getTag(); //取出ViewHolder对象
        }
        // The bean is looked up by position on every bind, so a reused view always shows the item
        // now at this position.
        final ShoppCartBean cartBean = mListData.get(groupPosition).details.get(childPosition);
        // Set before the scroll check, so the count the buttons read back is right even while
        // scrolling.
        holder.showBtn.setText(cartBean.count);
        // The listeners are replaced on each bind, and they capture this bind's holder and bean,
        // so a reused view never changes an item it showed before.
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the button text, and text that isn't a number throws
                // here. Example: "3" becomes 4, and a request with count "4" and cartBean.id is
                // posted, and the bean takes the new count.
                Integer number = Integer.valueOf(holder.showBtn.getText().toString().trim());
                number += 1;
                holder.showBtn.setText(""+number);

                ModityShopRequest request = new ModityShopRequest();
                request.count = String.valueOf(number);
                cartBean.count = request.count;
                request.id = cartBean.id;
                RxBus.getInstance().post(request);
            }
        });
        holder.reduceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer number = Integer.valueOf(holder.showBtn.getText().toString().trim());
                // At 1 a toast is shown and nothing is posted, so the count stays at 1; "2"
                // becomes "1" and a request with count "1" is posted.
                if (number == 1){
                    AppToast.toastMsg("选择数量不能少于1");
                    return;
                }
                number -= 1;
                holder.showBtn.setText(""+number);

                ModityShopRequest request = new ModityShopRequest();
                request.count = String.valueOf(number);
                cartBean.count = request.count;
                request.id = cartBean.id;
                RxBus.getInstance().post(request);
            }
        });


        // The image and all fields below are bound only while the list is not scrolling.
        if (!isScrollLing && mListData.size() > groupPosition) {
            FrescoImageLoader.displayImage(cartBean.pictureUrl, holder.dvChild);
            if (isNeedFreshImage) {
                // True only for the last child of the last group.
                if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
                    isNeedFreshImage = false;
                }
            }

            if (isEditable) {
                holder.numControlLayout.setVisibility(View.VISIBLE);
            } else {
                holder.numControlLayout.setVisibility(View.GONE);
            }

            holder.tvChildName.setText(cartBean.name);
            holder.tvChildColor.setText(cartBean.specification);

            // Both are parsed from strings, so a value that is not a number throws here. Example:
            // price "99" and amount "79" show "¥79.0" and a struck-through "¥99.0"; if amount is
            // not below price, the old-price text is cleared.
            double price = Double.valueOf(cartBean.price);//原价
            double amount = Double.valueOf(cartBean.amount);//折后价

            holder.tvChildRealPrice.setText("¥" + amount);
            if (amount < price)
                holder.tvChildOldPrice.setText("¥" + price);
            else
                holder.tvChildOldPrice.setText("");
            // Example: count "3" shows as "x3".
            holder.tvChildCount.setText("x" + cartBean.count);

            holder.tvChildDiscount.setText(cartBean.specification);

            // The checkbox mirrors the bean's isChoose flag, so a reused view doesn't keep the
            // previous item's check.
            if (cartBean.isChoose) {
                holder.cbChild.setChecked(true);
            } else {
                holder.cbChild.setChecked(false);
            }


            String status = cartBean.status;
            if (!TextUtils.isEmpty(status)) {
                // A status of "0" shows the status label, hides the checkbox and disables the row;
                // every other status, like an empty or null one, gets the enabled branch.
                if ("0".equals(status)) {
                    holder.rlChildContent.setEnabled(false);
                    holder.rlChildContent.setClickable(false);
                    holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                    holder.cbChild.setVisibility(View.GONE);
                } else {
                    holder.tvGoodsStatus.setVisibility(View.GONE);
                    holder.cbChild.setVisibility(View.VISIBLE);
                    holder.rlChildContent.setEnabled(true);
                    holder.rlChildContent.setClickable(true);
                    holder.rlChildContent.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The checkbox is toggled first and its new state copied to the bean,
                            // so the posted list already holds the new selection.
                            holder.cbChild.setChecked(!holder.cbChild.isChecked());
                            cartBean.isChoose = holder.cbChild.isChecked();
                            RefreshOrderCartEvent event = new RefreshOrderCartEvent();
                            event.mListData = mListData;
                            RxBus.getInstance().post(event);

                        }
                    });
                }
            } else {
                // The same as the enabled branch above, applied when status is empty or null.
                holder.tvGoodsStatus.setVisibility(View.GONE);
                holder.cbChild.setVisibility(View.VISIBLE);
                holder.rlChildContent.setEnabled(true);
                holder.rlChildContent.setClickable(true);
                holder.rlChildContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.cbChild.setChecked(!holder.cbChild.isChecked());
                        cartBean.isChoose = holder.cbChild.isChecked();
                        RefreshOrderCartEvent event = new RefreshOrderCartEvent();
                        event.mListData = mListData;
                        RxBus.getInstance().post(event);
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 子布局
     */
    private class ChildHolder {
        /**
         * Views found once per inflated row; keeping them in the tag lets reuse skip the lookups.
         */
        CheckBox cbChild;
        SimpleDraweeView dvChild;
        TextView tvChildName;
        TextView tvChildColor;
        TextView tvChildRealPrice;
        TextView tvChildOldPrice;
        TextView tvChildDiscount;
        TextView tvChildCount;
        LinearLayout llChildDiscountTip;
        RelativeLayout rlChildContent;
        TextView tvGoodsStatus;
        LinearLayout numControlLayout;
        Button addBtn;//增加数量
        Button reduceBtn;//减少数量
        Button showBtn;
    }

    public void setListData(List<ShoppingCartReseponse> listData) {
        // The caller's items are copied into the adapter's own list, so later changes to the
        // caller's list are not seen here.
        this.mListData.clear();
        this.mListData.addAll(listData);
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
        // The rows are rebound so the quantity controls' visibility follows the new mode.
        notifyDataSetInvalidated();
    }

    public List<ShoppingCartReseponse> getListData(){
        // This is the live list, not a copy; changes made through it change what the adapter
        // shows.
        return mListData;
    }


}

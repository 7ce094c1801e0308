/*
 * Shows insurance types as groups, with their coverage items as children, in an
 * ExpandableListView. The user's choices are kept in a second list that mirrors the first by group
 * and child position. Both lists must be given through setList and setSelectedGroupOption with
 * matching shapes before children are drawn, because getChildView indexes the selection list with
 * the positions it uses on the data list. Checkbox clicks and the spec popup change the selection
 * state and call notifyDataSetChanged, and each rebind derives every widget's checked and
 * clickable state from that state. The popup's chosen spec comes back through curSelectSpec, which
 * writes it into both lists.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.model.insurance.DefautValueBean;
import com.garnora.android.client.model.insurance.InsuranceChildOption;
import com.garnora.android.client.model.insurance.InsuranceGroupOption;
import com.garnora.android.client.model.insurance.InsuranceTypesBean;
import com.garnora.android.client.model.insurance.ItemKindsBean;
import com.garnora.android.client.utils.LogUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.android.client.widget.popupwindow.InsuranceSpecPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class InsuranceListAdapter extends BaseExpandableListAdapter implements InsuranceSpecPopupWindow.OnSelectInsurancePriceListener {
    private static final String TAG = "InsuranceListAdapter";
    private List<InsuranceTypesBean> list;
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Parent the spec popup is shown on; setRootViewGroup must be called before a spec label is
     * tapped.
     */
    private RelativeLayout rootViewGroup;
    /**
     * Selection state indexed like list: entry g holds the options for group g, and its item kinds
     * line up with that group's item kinds by child position.
     */
    private List<InsuranceGroupOption> mSelectedGroupOption;


    public InsuranceListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mSelectedGroupOption = new ArrayList<>();
    }

    public List<InsuranceGroupOption> getSelectedGroupOption() {
        return mSelectedGroupOption;
    }

    public void setSelectedGroupOption(List<InsuranceGroupOption> mSelectedGroupOption) {
        this.mSelectedGroupOption = mSelectedGroupOption;
    }

    public void setRootViewGroup(RelativeLayout rootViewGroup) {
        this.rootViewGroup = rootViewGroup;
    }

    public void setList(List<InsuranceTypesBean> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        // A list not yet set counts as no groups, so nothing is drawn until setList is called.
        return (list != null) ? list.size()
                : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs list to be set; a group whose item kinds are null has no children.
        return (list.get(groupPosition).getItemKinds() != null) ? list.get(
                groupPosition).getItemKinds().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (list.get(groupPosition).getItemKinds() != null) ? (list.get(
                groupPosition).getItemKinds().get(childPosition)
        ) : null;
    }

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
        InsuranceTypesBean groupBean = list.get(groupPosition);
        GroupHolder groupHeadViewHolder;
        if (convertView == null) {
            // Group rows are reused through convertView with a GroupHolder in the tag, so
            // findViewById runs once per created row.
            convertView = mInflater.inflate(R.layout.item_insurance_option_headview, null);
            groupHeadViewHolder = new GroupHolder();
            groupHeadViewHolder.groupTitle = (TextView) convertView
                    .findViewById(R.id.groupTitle);
            convertView.setTag(groupHeadViewHolder);
        } else {
            groupHeadViewHolder = (GroupHolder) convertView.getTag();
        }
        // A null group bean shows an empty title.
        groupHeadViewHolder.groupTitle.setText((groupBean != null) ? groupBean
                .getRiskName() : "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final InsuranceTypesBean groupBean = list.get(groupPosition);

        final List<ItemKindsBean> itemKinds = groupBean.getItemKinds();

        // The selection entry is read with the same group and child positions as the data, so both
        // lists must have an element at these indexes or get throws.
        final InsuranceGroupOption groupOption = mSelectedGroupOption.get(groupPosition);
        final List<InsuranceChildOption> childOptions = groupOption.getItemKinds();
        final InsuranceChildOption childOption = childOptions.get(childPosition);

        final ChildHolder childViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_insurance_option, null);
            childViewHolder = new ChildHolder();
            childViewHolder.tvInsuranceName = (TextView) convertView.findViewById(R.id.tvInsuranceName);
            childViewHolder.cbRegardlessFranchise = (CheckBox) convertView.findViewById(R.id.cbRegardlessFranchise);
            childViewHolder.tvSpec = (TextView) convertView.findViewById(R.id.tvSpec);
            childViewHolder.cbSelectOption = (CheckBox) convertView.findViewById(R.id.cbSelectOption);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildHolder) convertView.getTag();
        }

        if (itemKinds != null || itemKinds.size() > 0) {
            final ItemKindsBean itemKindsBean = itemKinds.get(childPosition);
            itemKindsBean.getValues();
            final DefautValueBean defautValueBean = itemKindsBean.getDefautValue();

            /**
             *    item_name_code
             */
            final String itemKindCode = itemKindsBean.getCode();
            String tvInsuranceName = itemKindsBean.getName();
            String deductables = itemKindsBean.getDeductable();                // 不计免赔
            String requested = itemKindsBean.getRequested();                       // 是否必选

            final String precondition = itemKindsBean.getPrecondition();                //  前提险种代码
            final String preconditionDescription = itemKindsBean.getPreconditionDescription();        // 前提条件描述

            //  1 必选（不可取消勾选），其他为可选（默认可选）
            boolean isHasDeductables = !TextUtils.isEmpty(deductables);
            boolean isRequested = !TextUtils.isEmpty(requested) && requested.equals("1");
            final boolean isHasDefault = (defautValueBean != null && !TextUtils.isEmpty(defautValueBean.getKey()));
            final boolean isHasPrecondition =  !TextUtils.isEmpty(precondition) ;                                // 前提条件是否存在

            // The spec text is the key of the item's current default value, which curSelectSpec
            // replaces after a popup choice, so the label changes on the next rebind.
            String tvSpec = (isHasDefault) ? defautValueBean.getKey() : "";

            // Whether this item may be selected is recomputed on every bind from the option in the
            // same group whose code equals the precondition code: if that option is selected now,
            // this one may be selected. Only this group's options are searched, so when no match
            // is found the flag keeps its previous value.
            if (isHasPrecondition) {
                for (int k = 0; k < childOptions.size(); k++) {
                    InsuranceChildOption insuranceChildOption = childOptions.get(k);
                    String optionCode = insuranceChildOption.getCode();
                    if (optionCode.equals(precondition)) {
                        boolean optionSelected = insuranceChildOption.isSelected();
                        if (optionSelected) {
                            childOption.setCanSelectHasPrecondition(true);
                        } else {
                            childOption.setCanSelectHasPrecondition(false);
                        }
                    }
                }
            }
            childViewHolder.tvInsuranceName.setText(TextUtils.isEmpty(tvInsuranceName) ? "" : tvInsuranceName);
            childViewHolder.tvSpec.setText(tvSpec);
            childViewHolder.tvSpec.setVisibility(isHasDefault ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the deductible box's space, so rows with and
            // without it stay aligned.
            childViewHolder.cbRegardlessFranchise.setVisibility(isHasDeductables ? View.VISIBLE : View.INVISIBLE);

            Log.d(TAG, "getChildView: group         " + groupPosition);
            Log.d(TAG, "getChildView: child          " + childPosition);
            Log.d(TAG, "getChildView: tvInsuranceName         " + tvInsuranceName);
            Log.d(TAG, "getChildView: clickable    " + childOption.isClickable());
            Log.d(TAG, "getChildView: isselected   " + childOption.isSelected());

            // Listeners are attached again on each bind because a recycled row may now show
            // another item; the final locals captured here tie them to this group, child and
            // option.
            childViewHolder.tvSpec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext must be an Activity here or the cast throws; the positions are
                    // handed to the popup so that its callback, curSelectSpec on this adapter, can
                    // address the same entry.
                    InsuranceSpecPopupWindow insuranceSpecPopWindow = InsuranceSpecPopupWindow
                            .iniInsuranceSpecPopWindow((Activity) mContext, itemKindsBean);
                    insuranceSpecPopWindow.setSelectInsurancePriceListener(InsuranceListAdapter.this);
                    insuranceSpecPopWindow.setGroupPosition(groupPosition);
                    insuranceSpecPopWindow.setChildPosition(childPosition);

                    // 在根视图上显示popwindow
                    insuranceSpecPopWindow.show(rootViewGroup);
                }
            });

            childViewHolder.cbSelectOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果有前提条件
                    if (childOption.isHasPrecondition() && !childOption.isCanSelectHasPrecondition()) {
                        CustomToast.Instance.showDefaultToast(String.format("请先选择 \"%s\" ,才能选此项", String.valueOf(preconditionDescription)));
                        childViewHolder.cbSelectOption.setChecked(false);
                        childOption.setSelected(false);

                        childOptions.set(childPosition, childOption);
                        groupOption.setItemKinds(childOptions);
                        mSelectedGroupOption.set(groupPosition, groupOption);
                        notifyDataSetChanged();
                        return;
                    }
                    // By the time onClick runs the CheckBox has already toggled, so isChecked
                    // reports the new state. Checking selects the option and marks it clickable,
                    // which unlocks the spec label and the deductible box on the next bind;
                    // unchecking clears both, but only if the option was clickable.
                    if (childOption.getCode().equals(itemKindCode) && childViewHolder.cbSelectOption.isChecked()) {
                        childOption.setSelected(true);
                        childOption.setClickable(true);
                        childOptions.set(childPosition, childOption);
                        groupOption.setItemKinds(childOptions);
                        mSelectedGroupOption.set(groupPosition, groupOption);
                    } else {
                        if (childOption.isClickable()) {
                            childOption.setSelected(false);
                            childOption.setClickable(false);
                            childOptions.set(childPosition, childOption);
                            groupOption.setItemKinds(childOptions);
                            mSelectedGroupOption.set(groupPosition, groupOption);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            childViewHolder.cbRegardlessFranchise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = childViewHolder.cbRegardlessFranchise.isChecked();
                    Log.d(TAG, "onClick: checked" + checked);
                    // The deductible flag is set only while the main option is also checked;
                    // otherwise it is cleared, but only while the option is clickable.
                    if (childOption.getCode().equals(itemKindCode) && checked && childViewHolder.cbSelectOption.isChecked()) {
                        childOption.setHasDeductable(true);
                        childOptions.set(childPosition, childOption);
                        groupOption.setItemKinds(childOptions);
                        mSelectedGroupOption.set(groupPosition, groupOption);
                    } else {
                        if (childOption.isClickable()) {
                            childOption.setHasDeductable(false);
                            childOptions.set(childPosition, childOption);
                            groupOption.setItemKinds(childOptions);
                            mSelectedGroupOption.set(groupPosition, groupOption);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            // A required item's checkbox can't be toggled by the user, while its spec label stays
            // tappable; for optional items the spec label follows the option's clickable flag, so
            // it responds only after the item is checked.
            if (isRequested) {
                childViewHolder.cbSelectOption.setClickable(false);
                childViewHolder.tvSpec.setClickable(true);
            } else {
                childViewHolder.cbSelectOption.setClickable(true);
                childViewHolder.tvSpec.setClickable(childOption.isClickable());
            }
            // setChecked does not invoke the OnClickListeners above, so restoring the boxes from
            // the saved state changes no state.
            childViewHolder.cbSelectOption.setChecked(childOption.isSelected());
            childViewHolder.cbRegardlessFranchise.setChecked(childOption.isHasDeductable());
            childViewHolder.cbRegardlessFranchise.setClickable(childOption.isClickable());

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void curSelectSpec(int groupPosition, int childPosition, DefautValueBean defautValueBean) {

        // The chosen spec is stored twice: as the item kind's default value, which getChildView
        // shows as the spec text, and as the option's default value in the selection state.
        InsuranceTypesBean insuranceTypesBean = list.get(groupPosition);
        List<ItemKindsBean> kindsBeanList = insuranceTypesBean.getItemKinds();
        ItemKindsBean itemKindsBean = kindsBeanList.get(childPosition);
        itemKindsBean.setDefautValue(defautValueBean);
        kindsBeanList.set(childPosition, itemKindsBean);
        insuranceTypesBean.setItemKinds(kindsBeanList);
        list.set(groupPosition, insuranceTypesBean);

        InsuranceGroupOption groupOption = mSelectedGroupOption.get(groupPosition);
        List<InsuranceChildOption> childOptions = groupOption.getItemKinds();
        InsuranceChildOption childOption = childOptions.get(childPosition);
        childOption.setDefaultValue(defautValueBean);
        childOptions.set(childPosition, childOption);
        groupOption.setItemKinds(childOptions);
        mSelectedGroupOption.set(groupPosition, groupOption);

        LogUtil.Instance.e("tag", "--->back :" + defautValueBean.toString() + "\n" + list.toString());
        notifyDataSetChanged();
    }

    private class GroupHolder {
        private TextView groupTitle;
    }

    private class ChildHolder {
        TextView tvInsuranceName;
        CheckBox cbRegardlessFranchise;
        TextView tvSpec;
        CheckBox cbSelectOption;
    }
}

/*
 * Shows a bottom sheet where the user picks one insurance price from a list of tags and confirms
 * it with a Buy Now button. The constructor builds an inner PopupWindow from the item's values and
 * preselects the default value's tag; the outer instance is never shown itself. Callers set the
 * listener and the group and child positions, then call show. When Buy Now is pressed with a tag
 * selected, each selected value is passed to the listener together with those two positions. While
 * the sheet is open the host activity's window is dimmed to half alpha, and every dismissal path
 * restores it.
 */
package com.garnora.android.client.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.model.insurance.DefautValueBean;
import com.garnora.android.client.model.insurance.ItemKindsBean;
import com.garnora.android.client.utils.LogUtil;
import com.garnora.android.client.widget.CustomToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

public class InsuranceSpecPopupWindow extends PopupWindow {

    /**
     * The window that is actually displayed. It stays null when the item kinds are null or have no
     * values, and show then does nothing.
     */
    private PopupWindow popupWindow = null;
    private Activity activity;
    private List<DefautValueBean> list;
    /**
     * True when at least one tag is selected. It is set right after the preselection and again on
     * every selection change, and it gates the report made by Buy Now.
     */
    private boolean isSelected;
    private OnSelectInsurancePriceListener mSelectInsurancePriceListener;
    /**
     * These positions are not used to build the view; they are only handed back through the
     * listener, so they must be set before Buy Now is pressed.
     */
    private int mGroupPosition, mChildPosition;

    public InsuranceSpecPopupWindow(Activity activity, ItemKindsBean itemKinds) {
        this.activity = activity;
        initPopupWindow(activity, itemKinds);
    }

    /**
     * Each call builds a new instance; nothing is cached between calls.
     */
    public static synchronized InsuranceSpecPopupWindow iniInsuranceSpecPopWindow(
            Activity activity, ItemKindsBean itemKinds) {
        return new InsuranceSpecPopupWindow(activity, itemKinds);
    }

    public void setSelectInsurancePriceListener(OnSelectInsurancePriceListener mSelectInsurancePriceListener) {
        this.mSelectInsurancePriceListener = mSelectInsurancePriceListener;
    }

    public void setChildPosition(int mPosition) {
        this.mChildPosition = mPosition;
    }

    public void setGroupPosition(int mGroupPosition) {
        this.mGroupPosition = mGroupPosition;
    }

    /**
     * The sheet is placed at the bottom of the anchor view's window, and the activity is dimmed to
     * 0.5. The dismiss listener puts it back to 1.
     */
    public void show(View view) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    /**
     * Builds the window at most once. On bad input it shows a toast and returns early, leaving
     * popupWindow null.
     */
    private void initPopupWindow(Activity activity, ItemKindsBean itemKinds) {
        if (popupWindow == null) {
            if (itemKinds == null) {
                CustomToast.Instance.showDefaultToast(R.string.toast_insurance_spec_error);
                return;
            }
            list = itemKinds != null ? itemKinds.getValues() : null;
            if (list == null || list.size() <= 0) {
                CustomToast.Instance.showDefaultToast(R.string.toast_insurance_spec_error);
                return;
            }
            DefautValueBean defautValueBean = itemKinds.getDefautValue();
            list.contains(defautValueBean);
            int tagSelectIndex = 0;
            // indexOf gives -1 when the default value is not in the list, and 0 is kept when there
            // is no default. The selection below starts at this tag.
            if (defautValueBean != null) tagSelectIndex = list.indexOf(defautValueBean);
            LogUtil.Instance.e("tag", "--->DefaultIndex:" + tagSelectIndex);
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupWindowView = inflater.inflate(R.layout.popup_insurance_spec, null);
            // Passing true makes the window focusable, so it receives key events such as back.
            popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            TextView tvInsuranceSpecTitle = (TextView) popupWindowView.findViewById(R.id.tvInsuranceSpecTitle);
            final TagFlowLayout tagFlowLayout = (TagFlowLayout) popupWindowView.findViewById(R.id.tagFlowLayout);
            Button btnBuyNow = (Button) popupWindowView.findViewById(R.id.btnBuyNow);
            // String.valueOf turns a null name into the text "null" instead of throwing.
            String strInsuranceTitle = String.valueOf(itemKinds.getName());
            tvInsuranceSpecTitle.setText(strInsuranceTitle);
            // The adapter shares the same list that resetSpec later indexes into, so tag positions
            // map directly onto list indices.
            FlowTagAdapter flowTagAdapter = new FlowTagAdapter(tagFlowLayout, list);
            tagFlowLayout.setAdapter(flowTagAdapter);
            //默认选中当前的保险价格
            flowTagAdapter.setSelectedList(new int[]{tagSelectIndex});
            // Read after the preselection, so this starts true whenever the default is one of the
            // tags.
            isSelected = tagFlowLayout.getSelectedList().size() != 0;
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    DefautValueBean spec = list.get(position);
                    spec.getValue();
                    spec.getKey();
                    return true;
                }
            });

            // Keeps isSelected in step with the tags as the user selects and deselects them.
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    isSelected = tagFlowLayout.getSelectedList().size() != 0;
                    Log.e("tag", String.format("Selected = %b ,count=%d", isSelected, tagFlowLayout.getSelectedList().size()));
                }
            });

            btnBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // With nothing selected the purchase is blocked with a toast, and the sheet
                    // stays open.
                    if (tagFlowLayout.getSelectedList().size() == 0) {
                        CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Alpha is restored here as well as in the dismiss listener, so the screen is
                    // not left dimmed.
                    backgroundAlpha(1f);
                    popupWindow.dismiss();
                    // resetSpec reports the chosen value after the window is already dismissed.
                    if (isSelected) resetSpec(tagFlowLayout);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // A background drawable is set so that outside touches can dismiss the window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            // Runs for every dismissal, whether from an outside tap, the back key or Buy Now, so
            // the dim is always cleared.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                    if (popupWindow != null) popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Reads the selected indices from the layout and reports each one through the listener, so
     * with one tag selected there is exactly one callback. For example, with selection {2} the
     * listener receives list.get(2) and the stored group and child positions. Nothing is reported
     * when list is null.
     */
    private void resetSpec(TagFlowLayout tagFlowLayout) {
        Set<Integer> selectIndex = tagFlowLayout.getSelectedList();
        if (selectIndex != null)
            for (Integer index : selectIndex) {
                if (list != null) {
                    DefautValueBean defautValueBean = list.get(index);
                    list.get(index).getKey();
                    list.get(index).getValue();
                    if (mSelectInsurancePriceListener != null) {
                        mSelectInsurancePriceListener.curSelectSpec(mGroupPosition, mChildPosition, defautValueBean);
                    }
                    LogUtil.Instance.e("---> ", "tagFlowLayout OnClick:" + defautValueBean.toString());
                }
            }
    }

    /**
     * Changes the alpha of the whole activity window. 0.5 dims it while the sheet is shown and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Receives the chosen price value together with the group and child positions the caller set
     * before showing.
     */
    public interface OnSelectInsurancePriceListener {
        void curSelectSpec(int groupPosition, int childPosition, DefautValueBean spec);
    }


    /**
     * Turns each value into one tag view that shows the value's key.
     */
    private class FlowTagAdapter extends TagAdapter<DefautValueBean> {
        private TagFlowLayout tagFlowLayout;
        private LayoutInflater inflater;

        public FlowTagAdapter(TagFlowLayout tagFlowLayout, List<DefautValueBean> datas) {
            super(datas);
            this.tagFlowLayout = tagFlowLayout;
            // The inflater is made from the application context, not from the activity.
            inflater = LayoutInflater.from(GenAndApplication.context);
        }

        @Override
        public View getView(FlowLayout parent, int position, DefautValueBean specDetail) {
            // Inflating against tagFlowLayout with attachToRoot false gives the view the parent's
            // layout params but leaves attaching it to the flow layout.
            TextView tv = (TextView) inflater.inflate(R.layout.item_insurance_price_spec, tagFlowLayout, false);
            tv.setText(specDetail.getKey());
            return tv;
        }
    }

}

/*
 * Builds a bottom popup where the user picks one spec level of a commodity and a quantity, then
 * routes "buy now" to the order screen, the account-binding screen or the login screen. The
 * constructor calls initPopupWindow, which fills a one-line InOrderBean, inflates the layout and
 * wires the tag layout, the minus and plus buttons, the close button and the buy button. These
 * handlers share isSelected, selectedCommodityLevel and the order line's count, and resetSpec
 * keeps the price and summary text in step with them. Call show after construction to display the
 * popup; backgroundAlpha dims the host activity while the popup is open and restores it when the
 * popup is dismissed.
 */
package com.garnora.android.client.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.login.activity.LoginActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityDetailBean;
import com.garnora.android.client.model.InOrderBean;
import com.garnora.android.client.module.commoditypage.adapter.FlowTagAdapter;
import com.garnora.android.client.module.mallpage.entity.CommodityLevel;
import com.garnora.android.client.module.orderpage.activity.OrderActivity;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

public class CommoditySpecPopupWindow extends PopupWindow {

    /**
     * The window that is actually displayed; it stays null when the constructor got a null detail
     * bean, which makes show do nothing.
     */
    private PopupWindow popupWindow = null;
    /**
     * Tracks whether the tag layout reports any selected level; the minus and plus handlers refuse
     * to change the quantity while it is false.
     */
    private boolean isSelected;
    private Activity activity;
    /**
     * Order payload holding exactly one detail line; only the minus and plus handlers write its
     * count, as a string.
     */
    private InOrderBean mInOrderBean = null;
    private String specification;
    /**
     * Level handed to the order screen; tag clicks, resetSpec and the buy-now fallback each
     * overwrite it.
     */
    private CommodityLevel selectedCommodityLevel;
    private boolean mIsFromH5;

    private CommodityDetailBean mDetailBean;

    public CommoditySpecPopupWindow(final Activity activity, CommodityDetailBean commodityDetailBean) {
        this.activity = activity;
        this.mDetailBean = commodityDetailBean;
        initPopupWindow(activity, commodityDetailBean);
    }

    /**
     * Each call returns a new instance; synchronized only serializes construction across threads.
     */
    public static synchronized CommoditySpecPopupWindow iniProductSpecPopWindow(Activity activity,
            CommodityDetailBean commodityDetailBean) {
        return new CommoditySpecPopupWindow(activity, commodityDetailBean);
    }

    /**
     * Anchors the popup to the bottom of the window that holds the given view and dims the
     * activity to half opacity.
     */
    public void show(View view) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    private void initPopupWindow(final Activity activity, final CommodityDetailBean commodityDetailBean) {
        if (popupWindow == null) {
            // With no detail bean, the user only sees a toast, and popupWindow stays null.
            if (commodityDetailBean == null) {
                CustomToast.Instance.showDefaultToast(R.string.toast_product_spec_error);
            } else {
                mInOrderBean = new InOrderBean();
                ArrayList<InOrderBean.Details> details = new ArrayList<>();
                // Details is an inner class, so it is created through the mInOrderBean instance.
                details.add(mInOrderBean.new Details());
                mInOrderBean.details = details;
                mInOrderBean.details.get(0).typeCode = "COMMODITY";
                mInOrderBean.details.get(0).commodityDetailId = commodityDetailBean.id;
                mInOrderBean.details.get(0).shelfId = commodityDetailBean.shelfId;
                LayoutInflater layoutInflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null root, so the width and height come from the PopupWindow
                // constructor below.
                final View view = layoutInflater.inflate(R.layout.popup_commodity_spec, null);

                // The final true makes the popup focusable, so it receives key and touch input
                // ahead of the activity.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);

                final TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                final SimpleDraweeView ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
                final TextView tvSelectProduct = (TextView) view.findViewById(R.id.tvSelectProduct);
                final TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tagFlowLayout);
                final Button btnReduce = (Button) view.findViewById(R.id.btnReduce);
                final Button btnNumEdit = (Button) view.findViewById(R.id.btnNumEdit);
                final Button btnAdd = (Button) view.findViewById(R.id.btnAdd);
                ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
                Button btnBuyNow = (Button) view.findViewById(R.id.btnBuyNow);

                /* 数据处理 */
                String pictureUrl = commodityDetailBean.pictureUrl;
                if (pictureUrl != null) {
                    FrescoImageLoader.displayImage(pictureUrl, ivImage);
                } else {
                    FrescoImageLoader.displayImage(null, ivImage);
                }

                // Double.valueOf throws on a null or non-numeric price string, which would stop
                // the popup from being built.
                final double price = Double.valueOf(commodityDetailBean.price);
                String goodsPrice = NumberUtil.Instance.formatPrice(price);
                tvPrice.setText(goodsPrice);

                // The starting quantity comes from the layout's button text; for example, "1"
                // leaves the minus button disabled.
                int num = Integer.valueOf(btnNumEdit.getText().toString());

                if (num > 1) {
                    btnReduce.setEnabled(true);
                } else {
                    btnReduce.setEnabled(false);
                }
                final FlowTagAdapter tagAdapter = new FlowTagAdapter(tagFlowLayout,
                        commodityDetailBean.commodityLevelVo);
                tagFlowLayout.setAdapter(tagAdapter);
                // Preselects the first level; isSelected then reads back whether the layout now
                // reports a selection.
                tagAdapter.setSelectedList(0);
                isSelected = tagFlowLayout.getSelectedList().size() == 0 ? false : true;

                // Minus: with a level selected, the count drops by one, for example 3 to 2, and
                // reaching 1 disables the button, so this handler cannot take the count below 1.
                btnReduce.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (!isSelected) {
                            CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
                        } else {
                            int i = getNum(btnNumEdit);
                            i--;
                            mInOrderBean.details.get(0).count = i + "";
                            btnNumEdit.setText(String.valueOf(i));
                            if (i == 1) {
                                btnReduce.setEnabled(false);
                            }
                            // Refreshes the price and summary with the new quantity and
                            // republishes the selected level with that count.
                            resetSpec(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // Plus: re-enables minus, since any count above 1 can be reduced, then raises the
                // count, for example 1 to 2.
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (!isSelected) {
                            CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
                        } else {
                            btnReduce.setEnabled(true);
                            int i = getNum(btnNumEdit);
                            i++;
                            mInOrderBean.details.get(0).count = i + "";
                            btnNumEdit.setText(String.valueOf(i));
                            resetSpec(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // 设置监听
                tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                    // On a tag tap, this shows that level's price, specification, current quantity
                    // and picture at once; selection changes are handled separately by the select
                    // listener.
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        CommodityLevel commodityLevel = (CommodityLevel) tagAdapter.getItem(position);
                        String levelPrice = commodityLevel.price;
                        String levelSpecification = commodityLevel.specification;
                        selectedCommodityLevel = commodityLevel;
                        String quantity = TextUtil.Instance.getTvString(btnNumEdit);
                        // The level price is parsed from a string here, while resetSpec passes
                        // selectedSpec.price to formatPrice directly.
                        tvPrice.setText(NumberUtil.Instance.formatPrice(Double.valueOf(levelPrice)));
                        tvSelectProduct.setText(String.format(
                                GenAndApplication.context.getString(R.string.tv_product_details_selected),
                                levelSpecification, quantity));
                        FrescoImageLoader.displayImage(commodityLevel.pictureUrl, ivImage);
                        return true;
                    }
                });

                // Recomputes isSelected after every selection change; when nothing is left
                // selected, the price and summary keep their last values.
                tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {

                        isSelected = tagFlowLayout.getSelectedList().size() == 0 ? false : true;
                        if (isSelected) {
                            resetSpec(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
                        }
                    }
                });

                // Restores full opacity before dismissing; the dismiss listener restores it again.
                ivClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        backgroundAlpha(1f);
                        popupWindow.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // Buy now checks the layout's selection directly instead of isSelected, and
                // dismisses the popup before routing by login and membership state.
                btnBuyNow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (tagFlowLayout.getSelectedList().size() == 0) {
                            CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
                        } else {
                            backgroundAlpha(1f);
                            popupWindow.dismiss();
                            boolean reallyLogin = UserInfoManager.isReallyLogin();
                            if (reallyLogin) {
                                // A logged-in user who is not a profit member gets a toast and
                                // stays on the current screen.
                                boolean profitMemeber = UserInfoManager.isProfitMemeber();
                                if (profitMemeber) {
                                    ActivityTransferData data = new ActivityTransferData();
                                    data.mInOrderBean = mInOrderBean;
                                    data.mCommodityDetailBean = mDetailBean;
                                    // With no level chosen yet, the first level of the detail bean
                                    // is used.
                                    if (selectedCommodityLevel == null && mDetailBean.commodityLevelVo != null
                                            && mDetailBean.commodityLevelVo.size() > 0) {
                                        selectedCommodityLevel = mDetailBean.commodityLevelVo.get(0);
                                    }
                                    // The quantity is read again from the button text, so the
                                    // order screen gets what is displayed.
                                    selectedCommodityLevel.selectedCount = getNum(btnNumEdit);
                                    selectedCommodityLevel.typeCode = "COMMODITY";
                                    data.commodityLevel = selectedCommodityLevel;
                                    ActivityNavigationManager.getInstance().goActivity(activity, OrderActivity.class,
                                            data);
                                    // The transition is set right after starting the order
                                    // activity so that it applies to this navigation.
                                    activity.overridePendingTransition(R.anim.slide_right_in, android.R.anim.fade_out);
                                } else {
                                    CustomToast.Instance.showDefaultToast("只有会员才可购买此商品");
                                }
                            } else {
                                // Users who are not fully logged in go to account binding if they
                                // signed in through WeChat, otherwise to login.
                                boolean wxLogin = UserInfoManager.isWxLogin();
                                if (wxLogin) {
                                    BindAccountActivity.launch(activity);
                                } else {
                                    LoginActivity.launch(activity);
                                }
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // An initial sync after preselection, so the price and summary show the first
                // level before any tap.
                resetSpec(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);

                popupWindow.setOutsideTouchable(true);
                // The background drawable goes together with setOutsideTouchable so that taps
                // outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.AnimBottom);
                popupWindow.update();
                // 设置监听事件
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * For each selected index, takes the level at that position in mDetailBean.commodityLevelVo,
     * the same list the adapter was built from. It stores that level with the current count, shows
     * its price and specification, and posts it on RxBus for subscribers.
     */
    private void resetSpec(TagFlowLayout tagFlowLayout, TextView tvPrice, TextView tvSelectProduct,
            final Button btnNumEdit) {
        Set<Integer> indexs = tagFlowLayout.getSelectedList();
        if (indexs != null) {
            for (Integer i : indexs) {
                if (mDetailBean == null) {
                    return;
                }
                CommodityLevel selectedSpec = mDetailBean.commodityLevelVo.get(i);
                selectedCommodityLevel = selectedSpec;
                // Untrimmed display text is used for the summary, while getNum trims before
                // parsing the count.
                String quantity = btnNumEdit.getText().toString();

                selectedCommodityLevel.selectedCount = getNum(btnNumEdit);
                tvPrice.setText(NumberUtil.Instance.formatPrice(selectedSpec.price));
                RxBus.getInstance().post(selectedCommodityLevel);
                tvSelectProduct.setText(String.format(
                        GenAndApplication.context.getString(R.string.tv_product_details_selected),
                        selectedSpec.specification, quantity));
            }
        }
    }

    /**
     * Trims the button text and parses it, for example " 2 " gives 2; non-numeric text throws
     * NumberFormatException.
     */
    private int getNum(TextView btnNumEdit) {
        String quantity = btnNumEdit.getText().toString().trim();
        return Integer.valueOf(quantity);
    }

    /**
     * 设置添加黑色半透明背景
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: show passes 0.5 to dim it, and close and
        // dismiss pass 1 to restore it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The flag is only stored here; nothing else in this class reads it.
     */
    public void setIsFromH5(boolean isFromH5) {
        mIsFromH5 = isFromH5;
    }

}

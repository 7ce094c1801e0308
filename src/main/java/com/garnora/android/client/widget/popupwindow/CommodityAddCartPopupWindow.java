/*
 * Builds a bottom-anchored popup where the user picks one commodity specification and a quantity,
 * then adds that choice to the shopping cart. The constructor builds the whole view once through
 * initPopupWindow. show displays it and dims the activity window through backgroundAlpha, and
 * closing or dismissing restores full opacity. Specification selection and the plus/minus buttons
 * feed into resetSpec, which stores the selected level and count in selectedCommodityLevel,
 * refreshes the price and summary text, and posts the level on RxBus. The buy button checks login
 * and membership before sending that level to ShoppingCartBiz.
 */
package com.garnora.android.client.widget.popupwindow;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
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
import com.garnora.android.client.business.ShoppingCartBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.common.AppToast;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.dataaccess.webservice.CommonOkhttpResponseListener;
import com.garnora.android.client.login.activity.BindAccountActivity;
import com.garnora.android.client.model.CommodityDetailBean;
import com.garnora.android.client.model.InOrderBean;
import com.garnora.android.client.model.ShoppCartBean;
import com.garnora.android.client.module.mallpage.entity.CommodityLevel;
import com.garnora.android.client.module.userpage.UserInfoManager;
import com.garnora.android.client.utils.PromptUtil;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;
import com.garnora.sdk.utils.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Description: 商品加入购物车Popup
 */
public class CommodityAddCartPopupWindow extends PopupWindow {

    /**
     * The popup that is actually shown. initPopupWindow builds it at most once, and it stays null
     * if the detail bean was null, in which case show does nothing.
     */
    private PopupWindow popupWindow = null;

    private StateActivity activity;

    /**
     * Set by resetSpec and by tag taps. The buy button reads it to fill the cart request, so it
     * must be set before buying; the initial resetSpec call at the end of initPopupWindow sets it
     * when a tag is preselected.
     */
    private CommodityLevel selectedCommodityLevel;
    private CommodityDetailBean mDetailBean;
    /**
     * Order draft holding exactly one detail entry, whose count the quantity buttons keep in step
     * with the displayed number.
     */
    private InOrderBean mInOrderBean = null;
    /**
     * Mirrors whether the tag layout has a selection. The quantity buttons check it and only show
     * a toast while it is false.
     */
    private boolean isSelected;
    private boolean mIsFromH5;

    public CommodityAddCartPopupWindow(StateActivity activity, CommodityDetailBean bean) {
        this.activity = activity;
        mDetailBean = bean;
        initPopupWindow(activity, bean);
    }

    /**
     * Same as calling the constructor; the static synchronized modifier locks on the class object
     * for the duration of construction.
     */
    public  static synchronized CommodityAddCartPopupWindow iniProductSpecPopWindow(StateActivity activity, CommodityDetailBean bean) {
        return new CommodityAddCartPopupWindow(activity,bean);
    }

    /**
     * Anchored to the bottom of the given view's window, then the activity is dimmed to half
     * opacity until the popup closes.
     */
    public void show(View view) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    private void initPopupWindow(final StateActivity activity, CommodityDetailBean bean) {
        // Builds only when no popup exists yet and the bean is present. A null bean shows an error
        // toast and leaves the popup null. An existing popup returns at once without being
        // rebuilt.
        if (popupWindow == null && bean != null) {
            mInOrderBean = new InOrderBean();
            ArrayList<InOrderBean.Details> detailses = new ArrayList<>();
            // Details is an inner class, so each instance must be created through an enclosing
            // InOrderBean.
            detailses.add(mInOrderBean.new Details());

            mInOrderBean.details = detailses;
            mInOrderBean.details.get(0).typeCode = "COMMODITY";
            mInOrderBean.details.get(0).commodityDetailId = bean.id;
            mInOrderBean.details.get(0).shelfId = bean.shelfId;

        } else if (popupWindow == null) {
            CustomToast.Instance.showDefaultToast(R.string.toast_product_spec_error);
            return;
        } else {
            return;
        }


        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.popup_commodity_add_cart, null);
        // The final true makes the popup focusable, so it receives touch and key input ahead of
        // the activity.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        SimpleDraweeView ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
        TextView tvSelectProduct = (TextView) view.findViewById(R.id.tvSelectProduct);

        final TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.tagFlowLayout);
        final Button btnReduce = (Button) view.findViewById(R.id.btnReduce);
        final Button btnNumEdit = (Button) view.findViewById(R.id.btnNumEdit);
        final Button btnAdd = (Button) view.findViewById(R.id.btnAdd);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        Button btnBuyNow = (Button) view.findViewById(R.id.btnBuyNow);

        // 设置图片
        String url = bean.pictureUrl;
        if (url != null) {
            FrescoImageLoader.displayImage(url, ivImage);
        } else {
            FrescoImageLoader.displayImage(null, ivImage);
        }
        // Double.valueOf throws if bean.price is null or not numeric, which would abort
        // construction before any listener is attached.
        double price = Double.valueOf(bean.price);
        tvPrice.setText(NumberUtil.Instance.formatPrice(price));

        // 数量为1时，减号Button不可点击
        if (Integer.valueOf(btnNumEdit.getText().toString()) > 1) {
            // The starting quantity comes from the button text supplied by the layout, which must
            // therefore be numeric; a starting value of 1 leaves minus disabled.
            btnReduce.setEnabled(true);
        } else {
            btnReduce.setEnabled(false);
        }

        // 构建商品规格的Adapter
        final FlowTagAdapter tagAdapter = new FlowTagAdapter(tagFlowLayout, bean.commodityLevelVo);
        tagFlowLayout.setAdapter(tagAdapter);


        // 默认选中第一项
        tagAdapter.setSelectedList(0);
        // Read back from the layout rather than assumed, so it reflects whether the preselection
        // of position 0 took effect.
        isSelected = tagFlowLayout.getSelectedList().size() != 0;

        btnReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelected) {
                    CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
                } else {
                    // Example: text "3" becomes 2 and is written to both the order draft and the
                    // button. Going from 2 to 1 disables minus. resetSpec then copies the new
                    // count into selectedCommodityLevel.selectedCount.
                    int num = getNum(btnNumEdit);
                    num--;
                    mInOrderBean.details.get(0).count = "" + num;
                    btnNumEdit.setText(String.valueOf(num));
                    // 设置是否可以点击
                    if (num == 1) {
                        btnReduce.setEnabled(false);
                    }
                    resetSpec(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
                }

            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelected) {
                    CustomToast.Instance.showDefaultToast(R.string.toast_product_selected);
                } else {
                    // 设置减号可点击
                    btnReduce.setEnabled(true);
                    // There is no upper bound. Example: 1 becomes 2, and minus was re-enabled just
                    // above so the user can step back down.
                    int num = getNum(btnNumEdit);
                    num++;
                    mInOrderBean.details.get(0).count = "" + num;
                    btnNumEdit.setText(String.valueOf(num));
                    resetSpec(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
                }

            }
        });

        // 点击规格
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap updates price and summary straight from the tapped level. It does not set
                // selectedCount; that happens when the select listener runs resetSpec.
                CommodityLevel commodityLevel = tagAdapter.getItem(position);
                String price = commodityLevel.price;
                selectedCommodityLevel = commodityLevel;
                String spec = commodityLevel.specification;
                String num = btnNumEdit.getText().toString();
                tvPrice.setText(NumberUtil.Instance.formatPrice(Double.valueOf(price)));
                // The string resource is formatted with two arguments: the specification text and
                // the current quantity text.
                tvSelectProduct.setText(String.format(GenAndApplication.context.getString(R.string.tv_product_details_selected), spec, num));
                return true;
            }
        });


        // 选中监听
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Recomputed on every selection change. If the only tag is deselected, resetSpec
                // is skipped, the old price and text stay on screen, and quantity buttons fall
                // back to the toast.
                isSelected = tagFlowLayout.getSelectedList().size() != 0;
                if (isSelected) {
                    resetSpec(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);
                }
                Log.e("tag", String.format("Selected = %b ,count=%d", isSelected, tagFlowLayout.getSelectedList().size()));
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                popupWindow.dismiss();
            }
        });
        btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the layout's selection directly instead of the isSelected field.
                if (tagFlowLayout.getSelectedList().size() == 0) {
                    AppToast.toastMsgByStringResource(R.string.toast_product_selected);
                } else {
                    // The popup closes before the login and membership checks, so it is gone in
                    // every branch past this point.
                    backgroundAlpha(1f);
                    popupWindow.dismiss();

                    // Checks run in order. A user not fully logged in goes to account binding if
                    // logged in through WeChat, and otherwise sees a login prompt. A logged-in
                    // non-member gets a toast. Only a member reaches the cart request.
                    if (!UserInfoManager.isReallyLogin()) {
                        if (UserInfoManager.isWxLogin()) {
                            BindAccountActivity.launch(activity);
                        } else {
                            PromptUtil.Instance.showLoginConfirmDialog(activity,
                                    activity.getString(R.string.dialog_login_tip));
                        }

                    } else if (!UserInfoManager.isProfitMemeber()) {
                        CustomToast.Instance.showDefaultToast("只有会员才可购买此商品");
                    } else {
                        ShoppingCartBiz cartBiz = new ShoppingCartBiz(activity);

                        // The request is filled entirely from selectedCommodityLevel. selected and
                        // count both take its selectedCount as text; for example, 2 becomes "2".
                        ShoppCartBean bean = new ShoppCartBean();
                        bean.commodityDetailId = selectedCommodityLevel.id;
                        Logger.e(selectedCommodityLevel.id);
                        bean.commodityShelfId = selectedCommodityLevel.shelfId;
                        bean.typeCode = "COMMODITY";
                        bean.price = selectedCommodityLevel.price;
                        bean.selected = selectedCommodityLevel.selectedCount + "";
                        bean.count = selectedCommodityLevel.selectedCount + "";
                        bean.specification = selectedCommodityLevel.specification;
                        Logger.e(selectedCommodityLevel.specification);
                        cartBiz.addShoppingCart(bean, new CommonOkhttpResponseListener<ShoppCartBean>() {
                            @Override
                            public void onSuccess(ShoppCartBean model) {
                                AppToast.toastMsg("加入购物车成功");
                                CommodityAddCartPopupWindow.this.dismiss();
                                // Stores a shared-preferences flag, is_need_fresh_cart, set to
                                // true after a successful add.
                                SPUtils.Instance.put("is_need_fresh_cart", true);
                            }

                            @Override
                            public void onFailure() {
                                AppToast.toastMsg("加入购物车失败");
                            }
                        });
                    }
                }
            }
        });

        // The initial run fills price, summary text and selectedCommodityLevel from the
        // preselected tag, so buying works without any tap.
        resetSpec(tagFlowLayout, tvPrice, tvSelectProduct, btnNumEdit);

        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable because on older Android
        // versions a PopupWindow only dismisses on outside touches when it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, including outside taps and back presses, so the activity
                // never stays dimmed.
                backgroundAlpha(1f);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Selected positions index mDetailBean.commodityLevelVo, the same list given to the adapter,
     * so positions line up. If several indexes are selected, each is applied in turn and the last
     * one iterated wins.
     */
    private void resetSpec(TagFlowLayout tagFlowLayout, TextView tvPrice, TextView tvSelectSpec, Button btnNumEdit) {
        Set<Integer> selectIndex = tagFlowLayout.getSelectedList();
        if (selectIndex != null) {
            for (Integer index : selectIndex) {
                CommodityLevel spec = mDetailBean.commodityLevelVo.get(index);
                selectedCommodityLevel = spec;
                String num = btnNumEdit.getText().toString();
                // The quantity comes from the button text at call time, so a level keeps the count
                // that was shown when it was last selected or changed.
                selectedCommodityLevel.selectedCount = getNum(btnNumEdit);
                tvPrice.setText(NumberUtil.Instance.formatPrice(spec.price));
                RxBus.getInstance().post(selectedCommodityLevel);
                tvSelectSpec.setText(String.format(GenAndApplication.context.getString(R.string.tv_product_details_selected), spec.specification, num));
            }
        }
    }

    /**
     * Leading and trailing spaces are trimmed; text that is still not an integer makes
     * Integer.valueOf throw NumberFormatException.
     */
    private int getNum(TextView tvNum) {
        String num = tvNum.getText().toString().trim();
        return Integer.valueOf(num);
    }

    /**
     * 显示的时候，背景阴影
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window: 0.5 while the popup is shown and 1 after
        // it closes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Inflates one TextView per level, showing its specification. The flow layout is passed as
     * parent with attachToRoot false, so the item keeps layout params suited to that parent
     * without being added to it here.
     */
    private class FlowTagAdapter extends TagAdapter<CommodityLevel> {

        private LayoutInflater inflater;
        private TagFlowLayout tagFlowLayout;

        public FlowTagAdapter(TagFlowLayout tagFlowLayout, List<CommodityLevel> datas) {
            super(datas);
            this.tagFlowLayout = tagFlowLayout;
            inflater = LayoutInflater.from(GenAndApplication.context);
        }

        @Override
        public View getView(FlowLayout parent, int position, CommodityLevel specDetail) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_commodity_spec, tagFlowLayout, false);
            tv.setText(specDetail.specification);
            return tv;
        }
    }

    public void setIsFromH5(boolean isFromH5){
        mIsFromH5 = isFromH5;
    }

}

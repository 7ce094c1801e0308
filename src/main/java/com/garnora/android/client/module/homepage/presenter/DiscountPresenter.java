/*
 * Drives the points and coupon section of an insurance order screen. It binds its views from the
 * activity, and setAdvanceData fills them from an InsuranceResultBean. It keeps the payable total
 * as the order sum, minus the points deduction while the box is checked, minus the coupon
 * deduction. Tapping the coupon price opens CouponActivity with a CouponRequest. The chosen coupon
 * comes back through onActivityResult, which the activity must forward; it replaces the coupon id
 * and amount and recomputes the total. The caller reads getCouponIdList and getIsUseMark for the
 * chosen discounts and calls onDestroy to unbind the views.
 */
package com.garnora.android.client.module.homepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BasePresenter;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CouponBean;
import com.garnora.android.client.model.CouponRequest;
import com.garnora.android.client.model.insurance.InsuranceResultBean;
import com.garnora.android.client.module.commoditypage.activity.CouponActivity;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CustomToast;
import com.garnora.sdk.utils.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠信息(积分和优惠券）
 */


public class DiscountPresenter extends BasePresenter {
    /**
     * Amounts shared by setAdvanceData, the checkbox listener and onActivityResult. money is the
     * order sum, intergMoney the points deduction, couponMoney the coupon deduction and total the
     * last computed payable amount. All four stay 0 until setAdvanceData runs.
     */
    private float total = 0;
    private float money = 0;
    private float intergMoney = 0;
    private float couponMoney = 0;
    /**
     * Available coupon count as text; null, empty or "0" makes a coupon tap show a toast instead
     * of opening the picker.
     */
    private String mCouponCount;
    private CouponRequest mCouponRequest;

    @BindView(R.id.coupon_money_tv)
    TextView mTvCouponPrice;
    @BindView(R.id.integration_tv)
    TextView mTvTagFreight;
    @BindView(R.id.integration_cb)
    CheckBox mTvIntegralDeduction;
    @BindView(R.id.total_money_tv)
    TextView mTvRealMoney;
    @BindView(R.id.integration_num_tv)
    TextView mTvTag;
    @BindView(R.id.coupon_num_tv)
    TextView mTvTagCouponCount;

    private final Unbinder mUnbinder;
    /**
     * Coupon ids for the order: setAdvanceData appends a preset coupon id, while a coupon picked
     * in CouponActivity replaces the whole list.
     */
    private ArrayList<String> mCouponIdList = new ArrayList<>();


    public DiscountPresenter(StateActivity toolBarActivity) {
        super(toolBarActivity);
        // Binding fills the @BindView fields from the activity's layout, so it must run before
        // initListener attaches listeners to those views.
        mUnbinder = ButterKnife.bind(this, toolBarActivity);
        initListener();
    }

    /**
     * Order sum exactly as received, reused as the coupon request's orderMoney; empty until
     * setAdvanceData.
     */
    private String orderMoney = "";

    public void setAdvanceData(InsuranceResultBean model) {
        //优惠券相关的
        mTvTagCouponCount.setText(model.couponCount + "张可用");
        mCouponCount = model.couponCount;
        mTvCouponPrice.setText("-￥" + model.coupon);
        couponMoney = NumberUtil.Instance.toFloat(model.coupon);
        if (!TextUtils.isEmpty(model.couponId)) {
            mCouponIdList.add(model.couponId);
        }
        //积分相关的
        if (model.canUseMark.contains("1")) {
            mTvTagFreight.setText("可用" + model.mark + "积分抵" + model.markMoney + "元");
            intergMoney = NumberUtil.Instance.toFloat(model.markMoney);
            // setChecked can fire the checkbox listener, which writes its own total text. The text
            // set at the end of this method runs later, so that text is what remains.
            mTvIntegralDeduction.setChecked(true);
            mTvTag.setBackgroundColor(mToolBarActivity.getResources().getColor(R.color.red));
        } else {
            mTvTagFreight.setPaintFlags(mTvTagFreight.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvTagFreight.setText("暂时不可使用积分");
            mTvIntegralDeduction.setChecked(false);
            mTvIntegralDeduction.setEnabled(false);
            mTvTag.setPaintFlags(mTvTag.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTvTag.setBackgroundColor(mToolBarActivity.getResources().getColor(R.color.b2b2b2));
        }
        mTvCouponPrice.setText(model.coupon);
        orderMoney = model.getSumPremium();
        money = NumberUtil.Instance.toFloat(orderMoney);
        // Example: sum premium "100", markMoney "5" and coupon "10" give 100 − 5 − 10 = 85.0,
        // shown as "￥85.0".
        total = money - intergMoney - couponMoney;
        mTvRealMoney.setText("￥" + String.valueOf(total));
    }

    private void initListener() {
        //积分和优惠券模块的适配
        mTvIntegralDeduction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The total is rebuilt from the stored amounts each time rather than adjusted, so
                // toggling twice returns the same value. For example, 100 − 10 = 90 with points
                // off.
                if (mTvIntegralDeduction.isChecked()) {
                    total = money - couponMoney - intergMoney;
                } else {
                    total = money - couponMoney;
                }
                String formatPrice = NumberUtil.Instance.formatPrice(total, 2);
                mTvRealMoney.setText(formatPrice);
            }
        });

        mTvCouponPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initCouponRequest leaves mCouponRequest null when no coupon is available, which
                // both suppresses navigation and shows the toast.
                initCouponRequest();
                if (mCouponRequest != null) {
                    ActivityTransferData data = new ActivityTransferData();
                    data.mCouponRequest = mCouponRequest;
                    ActivityNavigationManager.getInstance().goActivityForResult(mToolBarActivity, CouponActivity.class, data);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 1025, RESULT_OK and a non-null "open_activity_key" extra
        // change anything; other results leave the amounts as they were.
        if (requestCode == 1025) {
            if (resultCode == Activity.RESULT_OK) {
                Serializable extra = null;
                if (data != null) {
                    extra = data.getSerializableExtra("open_activity_key");
                }
                if (extra != null) {
                    CouponBean bean = (CouponBean) extra;
                    // The id list is replaced before discountType is checked. A bean with an empty
                    // type therefore still changes the selected id while the amounts stay
                    // unchanged.
                    mCouponIdList.clear();
                    mCouponIdList.add(bean.id);
                    String discountType = bean.discountType;//类型 0，减价， 1,折扣
                    String discount = bean.discount;
                    if (TextUtils.isEmpty(discountType))
                        return;
                    // Type "1" is a rate: discount "0.8" on money 200 gives couponMoney 200 × 0.2
                    // = 40 and the label "8.0折". Any other type is a flat amount: "15" gives
                    // couponMoney 15 and the label "-15". A non-numeric discount makes parseFloat
                    // throw NumberFormatException.
                    if (discountType.equals("1")) {
                        float intDistount = Float.parseFloat(discount);
                        couponMoney = money * (1 - intDistount);
                        total = money - couponMoney -intergMoney;
                        float discountTenths = Float.parseFloat(discount) * 10;
                        discount = String.valueOf(discountTenths);
                        mTvCouponPrice.setText(discount + "折");
                    } else {
                        couponMoney = Float.parseFloat(discount);
                        mTvCouponPrice.setText("-" + discount);
                    }

                    //考虑积分
                    if (mTvIntegralDeduction.isChecked()) {
                        total = money - intergMoney - couponMoney;
                    } else {
                        total = money - couponMoney;
                    }
                    String formatPrice = NumberUtil.Instance.formatPrice(total, 2);
                    mTvRealMoney.setText(formatPrice);
                }
            }
        }
    }



    private void initCouponRequest() {
        // Clears any earlier request so the click handler does not navigate when no coupon is
        // available.
        if (TextUtils.isEmpty(mCouponCount) || mCouponCount.equals("0")) {
            mCouponRequest = null;
            CustomToast.Instance.showDefaultToast("对不起，暂无可用优惠券");
            return;
        }
        // The request carries orderType "INSURANCE", the order sum from setAdvanceData and an
        // empty item list.
        CouponRequest couponRequest = new CouponRequest();
        ArrayList<CouponRequest.Items> list = new ArrayList<>();
        couponRequest.orderType = "INSURANCE";
        couponRequest.orderMoney = orderMoney;
        couponRequest.items = new ArrayList<>();
        couponRequest.items = list;
        mCouponRequest = couponRequest;
    }

    /**
     * Returns the live list, not a copy; after onDestroy it returns null.
     */
    public List<String> getCouponIdList() {
        return mCouponIdList;
    }

    public String getIsUseMark() {
        return mTvIntegralDeduction.isChecked() ? "1" : "0";
    }

    /**
     * Unbinds the views and drops the id list. The presenter must not be used afterwards, because
     * the listeners and getters read the cleared fields.
     */
    public void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mCouponIdList.clear();
        mCouponIdList = null;
    }


}

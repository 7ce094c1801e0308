/*
 * ButterKnife view binding for DiscountPresenter. The constructor looks up each annotated view by
 * id in the source view, casts it to the field's declared type and assigns it to the presenter.
 * unbind sets those same fields back to null. The presenter receives this object from
 * ButterKnife.bind and keeps it as its Unbinder.
 */
package com.garnora.android.client.module.homepage.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class DiscountPresenter_ViewBinding implements Unbinder {
    private DiscountPresenter target;

    @UiThread
    public DiscountPresenter_ViewBinding(DiscountPresenter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_money_tv, "field 'mTvCouponPrice'", TextView.class);
        target.mTvTagFreight = Utils.findRequiredViewAsType(source, R.id.integration_tv, "field 'mTvTagFreight'", TextView.class);
        target.mTvIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.integration_cb, "field 'mTvIntegralDeduction'", CheckBox.class);
        target.mTvRealMoney = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTvRealMoney'", TextView.class);
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.integration_num_tv, "field 'mTvTag'", TextView.class);
        target.mTvTagCouponCount = Utils.findRequiredViewAsType(source, R.id.coupon_num_tv, "field 'mTvTagCouponCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscountPresenter target = this.target;
        // A second unbind throws, since the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCouponPrice = null;
        target.mTvTagFreight = null;
        target.mTvIntegralDeduction = null;
        target.mTvRealMoney = null;
        target.mTvTag = null;
        target.mTvTagCouponCount = null;
    }
}

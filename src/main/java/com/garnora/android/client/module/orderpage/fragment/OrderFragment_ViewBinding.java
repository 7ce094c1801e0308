/*
 * Binds OrderFragment's four view fields to views found by id under a given root view, and clears
 * those fields again on unbind.
 */
package com.garnora.android.client.module.orderpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.NoPreloadViewPager;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * Each lookup throws if its id is missing or the view has a different type, so a layout lacking
   * any of these views fails at bind time.
   */
  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mTvGoodsOrder = Utils.findRequiredViewAsType(source, R.id.tv_goods_order, "field 'mTvGoodsOrder'", RadioButton.class);
    target.mTvServiceOrder = Utils.findRequiredViewAsType(source, R.id.tv_service_order, "field 'mTvServiceOrder'", RadioButton.class);
    target.mRadioGroupTab = Utils.findRequiredViewAsType(source, R.id.radioGroupTab, "field 'mRadioGroupTab'", RadioGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoPreloadViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws instead of silently doing nothing. The target reference is dropped
    // first so the binding stops holding the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoodsOrder = null;
    target.mTvServiceOrder = null;
    target.mRadioGroupTab = null;
    target.viewpager = null;
  }
}

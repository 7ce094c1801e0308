/*
 * Binds PetroleumRechargeFragment's annotated fields to views looked up by id in the given root
 * and sends clicks on four of them to the fragment's onViewClicked. The constructor fetches each
 * view as required and casts it to the field's type. For clickable views it also keeps the view in
 * a private field so unbind can detach the listener later. unbind clears every target field and
 * listener, and it may run only once.
 */
package com.garnora.android.client.module.petroleumcard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class PetroleumRechargeFragment_ViewBinding implements Unbinder {
  private PetroleumRechargeFragment target;

  /**
   * These views hold click listeners and are kept only so unbind can remove those listeners.
   */
  private View reduceView;
  private View addView;
  private View protocolView;
  private View callPhoneView;

  @UiThread
  public PetroleumRechargeFragment_ViewBinding(final PetroleumRechargeFragment target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing from source or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Clickable views are fetched as plain View first so the same reference can take a listener
    // and then be cast for the field.
    view = Utils.findRequiredView(source, R.id.tvReduce, "field 'tvReduce' and method 'onViewClicked'");
    target.tvReduce = Utils.castView(view, R.id.tvReduce, "field 'tvReduce'", Button.class);
    reduceView = view;
    // The debouncing listener passes the clicked view, p0, to onViewClicked, which switches on its
    // id, so all four views share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cbAgreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCallPhone, "field 'tvCallPhone' and method 'onViewClicked'");
    target.tvCallPhone = Utils.castView(view, R.id.tvCallPhone, "field 'tvCallPhone'", TextView.class);
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llReduceTip = Utils.findRequiredViewAsType(source, R.id.llReduceTip, "field 'llReduceTip'", LinearLayout.class);
    target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tvOriginalMoney, "field 'tvOriginalMoney'", TextView.class);
    target.tvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tvDiscountMoney, "field 'tvDiscountMoney'", TextView.class);
    target.tvReduceMoney = Utils.findRequiredViewAsType(source, R.id.tvReduceMoney, "field 'tvReduceMoney'", TextView.class);
    // The dividers are bound as plain View, so no cast is needed.
    target.viewDivideSecond = Utils.findRequiredView(source, R.id.viewDivideSecond, "field 'viewDivideSecond'");
    target.viewDividerFirst = Utils.findRequiredView(source, R.id.viewDividerFirst, "field 'viewDividerFirst'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PetroleumRechargeFragment target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws here before
    // anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvReduce = null;
    target.tvMoney = null;
    target.tvAdd = null;
    target.rl = null;
    target.cbAgreement = null;
    target.tvProtocol = null;
    target.tvCallPhone = null;
    target.llReduceTip = null;
    target.tvOriginalMoney = null;
    target.tvDiscountMoney = null;
    target.tvReduceMoney = null;
    target.viewDivideSecond = null;
    target.viewDividerFirst = null;

    // Removing the listeners keeps these views from holding a reference to the fragment after
    // unbind.
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
  }
}

package com.garnora.android.client.module.petroleumcard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

/**
 * Binds the price, balance and pay-mode views of PaymentActivity, and routes the back and pay
 * clicks to onViewClicked.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View leftView;

  private View payNowView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tvRealPay, "field 'tvRealPay'", TextView.class);
    target.radioGroupPayment = Utils.findRequiredViewAsType(source, R.id.radioGroupPayment, "field 'radioGroupPayment'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btnPayNow, "field 'btnPayNow' and method 'onViewClicked'");
    target.btnPayNow = Utils.castView(view, R.id.btnPayNow, "field 'btnPayNow'", Button.class);
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rootViewGroup, "field 'linearLayout'", LinearLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvRealPay = null;
    target.radioGroupPayment = null;
    target.btnPayNow = null;
    target.linearLayout = null;
    target.tvBalance = null;
    target.tvTitle = null;

    leftView.setOnClickListener(null);
    leftView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}

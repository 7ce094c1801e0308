/*
 * Binds ModifyWholePwdActivity's back icon and title fields and sends clicks on three views to
 * target.clickView. The three views are the back icon and the login-password and pay-password
 * rows. The two rows are bound only for their click method, not to any field, so the views stored
 * here are unbind's only handle on them. unbind nulls the two fields and detaches all three
 * listeners.
 */
package com.garnora.android.client.module.userpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class ModifyWholePwdActivity_ViewBinding implements Unbinder {
  private ModifyWholePwdActivity target;

  private View ivLeftView;

  /**
   * This row has no field in the activity, so this reference is the only way unbind can reach it.
   */
  private View loginPwdRelView;

  private View payPwdRelView;

  @UiThread
  public ModifyWholePwdActivity_ViewBinding(ModifyWholePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyWholePwdActivity_ViewBinding(final ModifyWholePwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'clickView'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The method-only description means an error for a missing row reports the clickView binding
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.login_pwd_rel, "method 'clickView'");
    loginPwdRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_pwd_rel, "method 'clickView'");
    payPwdRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyWholePwdActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;

    // All three listeners must be removed here, including those of the two rows the activity never
    // holds.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    loginPwdRelView.setOnClickListener(null);
    loginPwdRelView = null;
    payPwdRelView.setOnClickListener(null);
    payPwdRelView = null;
  }
}

/*
 * Sets CurrentBalanceFragment.llBtnContainer to the llBtnContainer view of the given root, as a
 * LinearLayout, and unbind sets it back to null. The stored target is cleared first, so a second
 * unbind hits the null check and throws IllegalStateException instead of touching the fragment.
 */
package com.garnora.android.client.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class CurrentBalanceFragment_ViewBinding implements Unbinder {
  private CurrentBalanceFragment target;

  @UiThread
  public CurrentBalanceFragment_ViewBinding(CurrentBalanceFragment target, View source) {
    this.target = target;

    // The description string names the field when the view is missing.
    target.llBtnContainer = Utils.findRequiredViewAsType(source, R.id.llBtnContainer, "field 'llBtnContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentBalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBtnContainer = null;
  }
}

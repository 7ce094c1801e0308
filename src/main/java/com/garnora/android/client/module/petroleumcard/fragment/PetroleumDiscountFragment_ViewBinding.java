package com.garnora.android.client.module.petroleumcard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

/**
 * Binds recyclerView. unbind clears it and throws if called a second time.
 */
public class PetroleumDiscountFragment_ViewBinding implements Unbinder {
  private PetroleumDiscountFragment target;

  @UiThread
  public PetroleumDiscountFragment_ViewBinding(PetroleumDiscountFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetroleumDiscountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

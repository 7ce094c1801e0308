/*
 * Binds PetroleumRecordFragment's refreshView to the required view with id recycler_view in the
 * given root, and unbind sets it back to null. unbind may run only once, because a second call
 * finds target already null and throws IllegalStateException.
 */
package com.garnora.android.client.module.petroleumcard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

public class PetroleumRecordFragment_ViewBinding implements Unbinder {
  private PetroleumRecordFragment target;

  @UiThread
  public PetroleumRecordFragment_ViewBinding(PetroleumRecordFragment target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'refreshView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetroleumRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
  }
}

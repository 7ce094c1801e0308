/*
 * Binds and clears MallEvaluateFragment's refresh list field: the constructor looks it up by id in
 * the given root view, and unbind sets it back to null.
 */
package com.garnora.android.client.module.mallpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

public class MallEvaluateFragment_ViewBinding implements Unbinder {
  private MallEvaluateFragment target;

  @UiThread
  public MallEvaluateFragment_ViewBinding(MallEvaluateFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RefreshRecyclerView.
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallEvaluateFragment target = this.target;
    // A second unbind call fails here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshRecyclerView = null;
  }
}

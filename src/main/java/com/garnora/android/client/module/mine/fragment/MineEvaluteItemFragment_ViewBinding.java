/*
 * Binds MineEvaluteItemFragment's refreshView field to the R.id.refreshView view when constructed,
 * and sets the field back to null in unbind.
 */
package com.garnora.android.client.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

public class MineEvaluteItemFragment_ViewBinding implements Unbinder {
  private MineEvaluteItemFragment target;

  @UiThread
  public MineEvaluteItemFragment_ViewBinding(MineEvaluteItemFragment target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEvaluteItemFragment target = this.target;
    // The target is cleared on the first unbind, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
  }
}

/*
 * Sets IntegerLogFragment.mRecyclerView to the RefreshRecyclerView with id refreshView under the
 * given root; the @UiThread constructor runs the lookup at once. unbind nulls the field and clears
 * the stored target, so only the first unbind call succeeds and later ones throw
 * IllegalStateException.
 */
package com.garnora.android.client.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

public class IntegerLogFragment_ViewBinding implements Unbinder {
  private IntegerLogFragment target;

  @UiThread
  public IntegerLogFragment_ViewBinding(IntegerLogFragment target, View source) {
    this.target = target;

    // The description string names the field when the view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRecyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegerLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

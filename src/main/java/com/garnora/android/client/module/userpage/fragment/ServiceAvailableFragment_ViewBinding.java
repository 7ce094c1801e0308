/*
 * Binds recycler_view into the fragment's refreshView field when constructed, and unbind clears
 * it; unbind may run only once.
 */
package com.garnora.android.client.module.userpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

public class ServiceAvailableFragment_ViewBinding implements Unbinder {
  private ServiceAvailableFragment target;

  @UiThread
  public ServiceAvailableFragment_ViewBinding(ServiceAvailableFragment target, View source) {
    this.target = target;

    // Throws if source has no recycler_view of type RefreshRecyclerView; the string names the
    // field in that error.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'refreshView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAvailableFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
  }
}

package com.garnora.android.client.module.userpage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

/**
 * Binds recyclerView of ServiceUnAvailableFragment, in the form ButterKnife generates.
 */
public class ServiceUnAvailableFragment_ViewBinding implements Unbinder {
  private ServiceUnAvailableFragment target;

  @UiThread
  public ServiceUnAvailableFragment_ViewBinding(ServiceUnAvailableFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceUnAvailableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Finds the four views a provider row needs inside the row view and stores them in the holder's
 * fields, and clears those fields again on unbind. The constructor has to run before the holder
 * reads its fields, and unbind can succeed only once for each binding object.
 */
package com.garnora.android.client.module.petroleumcard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PetroleumCardProviderAdapter$PetroleumCardProviderAdapterViewHolder_ViewBinding implements Unbinder {
  private PetroleumCardProviderAdapter.PetroleumCardProviderAdapterViewHolder target;

  @UiThread
  public PetroleumCardProviderAdapter$PetroleumCardProviderAdapterViewHolder_ViewBinding(PetroleumCardProviderAdapter.PetroleumCardProviderAdapterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type, and the quoted field name appears in that error message.
    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivHeadIcon, "field 'ivHeadIcon'", SimpleDraweeView.class);
    target.tvPetroleumCardName = Utils.findRequiredViewAsType(source, R.id.tvPetroleumCardName, "field 'tvPetroleumCardName'", TextView.class);
    target.ivIsCheck = Utils.findRequiredViewAsType(source, R.id.ivIsCheck, "field 'ivIsCheck'", ImageView.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'rlRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetroleumCardProviderAdapter.PetroleumCardProviderAdapterViewHolder target = this.target;
    // The first unbind sets target to null, so any later call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to its views once the binding is released.
    target.ivHeadIcon = null;
    target.tvPetroleumCardName = null;
    target.ivIsCheck = null;
    target.rlRootView = null;
  }
}

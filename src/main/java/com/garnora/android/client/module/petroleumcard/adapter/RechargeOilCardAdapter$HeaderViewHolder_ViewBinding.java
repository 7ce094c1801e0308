/*
 * Wires a header holder's two text views, reachMoney and reachTime, from its row view and releases
 * them again. The constructor looks both views up and fails if either id is missing or is not a
 * TextView. unbind clears them once and throws when called a second time.
 */
package com.garnora.android.client.module.petroleumcard.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class RechargeOilCardAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private RechargeOilCardAdapter.HeaderViewHolder target;

  @UiThread
  public RechargeOilCardAdapter$HeaderViewHolder_ViewBinding(RechargeOilCardAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.reachMoney = Utils.findRequiredViewAsType(source, R.id.reachMoney, "field 'reachMoney'", TextView.class);
    target.reachTime = Utils.findRequiredViewAsType(source, R.id.reachTime, "field 'reachTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeOilCardAdapter.HeaderViewHolder target = this.target;
    // Because target is nulled just below, a second unbind finds null here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reachMoney = null;
    target.reachTime = null;
  }
}

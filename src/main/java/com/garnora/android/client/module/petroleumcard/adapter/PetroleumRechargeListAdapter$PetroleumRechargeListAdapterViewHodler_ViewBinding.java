/*
 * Finds the four views a recharge option row needs inside the row view and stores them in the
 * holder's fields, and clears those fields on unbind. The constructor has to run before the holder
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

public class PetroleumRechargeListAdapter$PetroleumRechargeListAdapterViewHodler_ViewBinding implements Unbinder {
  private PetroleumRechargeListAdapter.PetroleumRechargeListAdapterViewHodler target;

  @UiThread
  public PetroleumRechargeListAdapter$PetroleumRechargeListAdapterViewHodler_ViewBinding(PetroleumRechargeListAdapter.PetroleumRechargeListAdapterViewHodler target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, and
    // the quoted field name is used in that error message.
    target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tvOriginalMoney, "field 'tvOriginalMoney'", TextView.class);
    target.ivIsCheck = Utils.findRequiredViewAsType(source, R.id.ivIsCheck, "field 'ivIsCheck'", ImageView.class);
    target.rlItemviewRoot = Utils.findRequiredViewAsType(source, R.id.rlItemviewRoot, "field 'rlItemviewRoot'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetroleumRechargeListAdapter.PetroleumRechargeListAdapterViewHodler target = this.target;
    // After the first unbind, target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views.
    target.tvOriginalMoney = null;
    target.ivIsCheck = null;
    target.rlItemviewRoot = null;
    target.tvDesc = null;
  }
}

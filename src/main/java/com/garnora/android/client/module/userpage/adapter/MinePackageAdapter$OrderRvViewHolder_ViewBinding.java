/*
 * Butter Knife binding for the package list's view holder. The constructor looks up four views by
 * id and assigns them to the holder's fields, and unbind clears those fields again.
 */
package com.garnora.android.client.module.userpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class MinePackageAdapter$OrderRvViewHolder_ViewBinding implements Unbinder {
  private MinePackageAdapter.OrderRvViewHolder target;

  @UiThread
  public MinePackageAdapter$OrderRvViewHolder_ViewBinding(MinePackageAdapter.OrderRvViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // names the field in its message.
    target.discountTypeIv = Utils.findRequiredViewAsType(source, R.id.discount_type_iv, "field 'discountTypeIv'", ImageView.class);
    target.packageTv = Utils.findRequiredViewAsType(source, R.id.package_tv, "field 'packageTv'", TextView.class);
    target.titleRel = Utils.findRequiredViewAsType(source, R.id.title_rel, "field 'titleRel'", RelativeLayout.class);
    target.packageContainerLayout = Utils.findRequiredViewAsType(source, R.id.package_container_layout, "field 'packageContainerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePackageAdapter.OrderRvViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind fails with this exception
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discountTypeIv = null;
    target.packageTv = null;
    target.titleRel = null;
    target.packageContainerLayout = null;
  }
}

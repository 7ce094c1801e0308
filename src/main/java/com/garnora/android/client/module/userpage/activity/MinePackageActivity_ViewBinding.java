/*
 * Binds MinePackageActivity's list and title bar fields to views found by id under a root view.
 * The one-argument constructor uses the window's decor view as that root. Each lookup is required,
 * so a missing view or one of the wrong type fails at bind time with a message naming the field.
 * unbind clears both fields.
 */
package com.garnora.android.client.module.userpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.view.BaseRecyclerView;
import com.garnora.android.client.chbase.ui.view.CommonTitleBar;

public class MinePackageActivity_ViewBinding implements Unbinder {
  private MinePackageActivity target;

  @UiThread
  public MinePackageActivity_ViewBinding(MinePackageActivity target) {
    // Delegates with the decor view, so the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePackageActivity_ViewBinding(MinePackageActivity target, View source) {
    this.target = target;

    target.listRv = Utils.findRequiredViewAsType(source, R.id.swipe_ptr_lay, "field 'listRv'", BaseRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePackageActivity target = this.target;
    // unbind works only once. After the first call this.target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRv = null;
    target.titleBar = null;
  }
}

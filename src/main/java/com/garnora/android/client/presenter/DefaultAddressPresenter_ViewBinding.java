/*
 * Binds the five view fields of DefaultAddressPresenter and clears them again. The constructor
 * looks up each field by id in the source view and casts it to the field's type, and unbind sets
 * every field back to null.
 */
package com.garnora.android.client.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class DefaultAddressPresenter_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private DefaultAddressPresenter target;

  @UiThread
  public DefaultAddressPresenter_ViewBinding(DefaultAddressPresenter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvUserMobile = Utils.findRequiredViewAsType(source, R.id.tvUserMobile, "field 'mTvUserMobile'", TextView.class);
    target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.tvUserAddress, "field 'mTvUserAddress'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'mTvEdit'", ImageView.class);
    target.mLayoutAddressManger = Utils.findRequiredViewAsType(source, R.id.layoutAddressManger, "field 'mLayoutAddressManger'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultAddressPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUserName = null;
    target.mTvUserMobile = null;
    target.mTvUserAddress = null;
    target.mTvEdit = null;
    target.mLayoutAddressManger = null;
  }
}

/*
 * ButterKnife binding for MyDeviceFragment: the constructor finds each annotated view by ID in the
 * source view, casts it to the field's type and stores it in the fragment, and unbind sets those
 * same fields back to null. The lookups are required, so a layout missing any of these IDs fails
 * when binding rather than later with a null field.
 */
package com.garnora.android.client.module.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.youth.banner.Banner;

public class MyDeviceFragment_ViewBinding implements Unbinder {
  private MyDeviceFragment target;

  @UiThread
  public MyDeviceFragment_ViewBinding(MyDeviceFragment target, View source) {
    this.target = target;

    target.tvBindDevice = Utils.findRequiredViewAsType(source, R.id.tvBindDevice, "field 'tvBindDevice'", TextView.class);
    target.tvDeviceInfo = Utils.findRequiredViewAsType(source, R.id.tvDeviceInfo, "field 'tvDeviceInfo'", TextView.class);
    target.tvLastPosition = Utils.findRequiredViewAsType(source, R.id.tvLastPosition, "field 'tvLastPosition'", TextView.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tvPath, "field 'tvPath'", TextView.class);
    target.tvRemotePhoto = Utils.findRequiredViewAsType(source, R.id.tvRemotePhoto, "field 'tvRemotePhoto'", TextView.class);
    target.tvRemoteVedio = Utils.findRequiredViewAsType(source, R.id.tvRemoteVedio, "field 'tvRemoteVedio'", TextView.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceFragment target = this.target;
    // The saved target acts as the bound flag: it is cleared before the fields, so a second unbind
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindDevice = null;
    target.tvDeviceInfo = null;
    target.tvLastPosition = null;
    target.tvPath = null;
    target.tvRemotePhoto = null;
    target.tvRemoteVedio = null;
    target.tvAlert = null;
    target.banner = null;
  }
}

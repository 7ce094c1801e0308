/*
 * Generated ButterKnife binder that copies MyDeviceGridFragment's eight @BindView views from the
 * inflated layout into its fields, and nulls them again on unbind. findRequiredViewAsType throws
 * if an id is missing or has the wrong view type, so the layout must contain all eight views with
 * the declared types.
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

public class MyDeviceGridFragment_ViewBinding implements Unbinder {
  private MyDeviceGridFragment target;

  @UiThread
  public MyDeviceGridFragment_ViewBinding(MyDeviceGridFragment target, View source) {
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
    MyDeviceGridFragment target = this.target;
    // unbind works only once. A second call finds target already cleared and throws instead of
    // silently doing nothing.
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

/*
 * Connects RoadHelpActivity's views by ID: ivLeft, tvTitle and dropDownMenu become fields, and
 * taps on ivLeft and map_iv both call clickView through debouncing listeners. unbind reverses this
 * and may be called once.
 */
package com.garnora.android.client.module.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.DropDownMenu;

public class RoadHelpActivity_ViewBinding implements Unbinder {
  private RoadHelpActivity target;

  private View ivLeftClickView;

  private View mapClickView;

  @UiThread
  public RoadHelpActivity_ViewBinding(RoadHelpActivity target) {
    // Uses the window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoadHelpActivity_ViewBinding(final RoadHelpActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'clickView'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvTitle'", TextView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.map_iv, "method 'clickView'");
    mapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadHelpActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.dropDownMenu = null;

    // Listeners are removed so the views no longer reference the activity.
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    mapClickView.setOnClickListener(null);
    mapClickView = null;
  }
}

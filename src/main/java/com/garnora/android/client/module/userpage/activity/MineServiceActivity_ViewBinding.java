/*
 * Binds MineServiceActivity's tab layout, pager, back icon, title text and title bar fields under
 * a root view. It also routes clicks on the back icon and the title text to target.clickView
 * through ButterKnife's debouncing listeners, which ignore rapid repeat clicks. The clicked views
 * are kept in this object so unbind can detach their listeners after nulling the activity's
 * fields.
 */
package com.garnora.android.client.module.userpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class MineServiceActivity_ViewBinding implements Unbinder {
  private MineServiceActivity target;

  /**
   * Held apart from target.backIv because unbind nulls the target's fields before it removes this
   * view's listener.
   */
  private View backIvView;

  private View titleTvView;

  @UiThread
  public MineServiceActivity_ViewBinding(MineServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineServiceActivity_ViewBinding(final MineServiceActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The description names both the field and the method, so an error raised by the required
    // lookup covers both uses. The view is then cast separately for the field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickView'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'clickView'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineServiceActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.backIv = null;
    target.titleTv = null;
    target.titleBarLayout = null;

    // Removing the listeners drops the views' references to the captured activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    titleTvView.setOnClickListener(null);
    titleTvView = null;
  }
}

/*
 * Binds the home fragment's views from a source view tree into its fields and sends clicks on the
 * city label, the search icon and the message icon to the fragment's clickView method. The
 * constructor looks up each required view by id, casts it to the expected type and stores it on
 * the target. It also keeps the three clickable views in this object's own fields so that unbind
 * can detach their listeners. unbind clears all of this and may run only once, because a second
 * call finds target already null and throws.
 */
package com.garnora.android.client.module.homepage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.view.BaseRecyclerView;
import com.garnora.android.client.chbase.ui.view.BaseSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * These three view references exist only so unbind can remove their click listeners after the
   * fragment's fields have been nulled.
   */
  private View homeTxCityView;
  private View ivHomeSearchView;

  private View msgIvView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_tx_city, "field 'mCityTv' and method 'clickView'");
    target.mCityTv = Utils.castView(view, R.id.home_tx_city, "field 'mCityTv'", TextView.class);
    homeTxCityView = view;
    // The debouncing listener collapses rapid repeat taps, so a quick double tap reaches clickView
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_search, "field 'mSearchIv' and method 'clickView'");
    target.mSearchIv = Utils.castView(view, R.id.iv_home_search, "field 'mSearchIv'", ImageView.class);
    ivHomeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_iv, "field 'msgIv' and method 'clickView'");
    target.msgIv = Utils.castView(view, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    msgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These four views are bound without listeners, so unbind only has to clear their fields.
    target.homeSearchTip = Utils.findRequiredViewAsType(source, R.id.home_search_tip, "field 'homeSearchTip'", TextView.class);
    target.homeBar = Utils.findRequiredViewAsType(source, R.id.home_bar, "field 'homeBar'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", BaseRecyclerView.class);
    target.baseSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_ptr_lay, "field 'baseSwipeRefreshLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running the teardown
    // twice.
    this.target = null;

    target.mCityTv = null;
    target.mSearchIv = null;
    target.msgIv = null;
    target.homeSearchTip = null;
    target.homeBar = null;
    target.refreshView = null;
    target.baseSwipeRefreshLayout = null;

    // Each anonymous listener holds the fragment, so it is removed to drop that reference.
    homeTxCityView.setOnClickListener(null);
    homeTxCityView = null;
    ivHomeSearchView.setOnClickListener(null);
    ivHomeSearchView = null;
    msgIvView.setOnClickListener(null);
    msgIvView = null;
  }
}

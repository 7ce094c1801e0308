package com.garnora.android.client.module.petroleumcard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.refresh.PullToRefreshLinearRecycleView;

/**
 * Binds the list, title and empty views of PetroleumCardListActivity, and routes the back and add
 * clicks to onViewClicked.
 */
public class PetroleumCardListActivity_ViewBinding implements Unbinder {
  private PetroleumCardListActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View leftView;

  private View addView;

  @UiThread
  public PetroleumCardListActivity_ViewBinding(PetroleumCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetroleumCardListActivity_ViewBinding(final PetroleumCardListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshLinearRecycleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rlRootView, "field 'rlRootView'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PetroleumCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;
    target.ivLeft = null;
    target.btnAdd = null;
    target.rlRootView = null;
    target.emptyView = null;

    leftView.setOnClickListener(null);
    leftView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}

/*
 * Connects EvaluteCommodityActivity's title text and refreshable list to views in its layout, and
 * sends clicks on ivLeft to click. unbind undoes this. The constructor looks up each view by id
 * and throws when one is missing. unbind may run only once, and afterwards the activity's bound
 * fields are null.
 */
package com.garnora.android.client.module.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

public class EvaluteCommodityActivity_ViewBinding implements Unbinder {
  private EvaluteCommodityActivity target;

  /**
   * Kept only so unbind can remove the click listener from the ivLeft view.
   */
  private View view2131755624;

  @UiThread
  public EvaluteCommodityActivity_ViewBinding(EvaluteCommodityActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluteCommodityActivity_ViewBinding(final EvaluteCommodityActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    // ivLeft is not stored on the activity; its clicks reach click through a listener that drops
    // rapid repeats.
    view = Utils.findRequiredView(source, R.id.ivLeft, "method 'click'");
    view2131755624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluteCommodityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so any later unbind hits the exception above.
    this.target = null;

    target.titleTv = null;
    target.refreshRecyclerView = null;

    view2131755624.setOnClickListener(null);
    view2131755624 = null;
  }
}

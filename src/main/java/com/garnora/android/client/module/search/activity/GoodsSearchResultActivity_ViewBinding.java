/*
 * Binds a search-result activity's back icon, keywords text and refresh list from its view tree
 * into the activity's fields, and routes debounced back-icon clicks to clickView. unbind clears
 * those fields and the click listener, and it may run only once per binding.
 */
package com.garnora.android.client.module.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

public class GoodsSearchResultActivity_ViewBinding implements Unbinder {
  private GoodsSearchResultActivity target;

  private View backIvView;

  @UiThread
  public GoodsSearchResultActivity_ViewBinding(GoodsSearchResultActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsSearchResultActivity_ViewBinding(final GoodsSearchResultActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickView'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    // Kept so that unbind can detach the click listener from the same view.
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.keywordsTv = Utils.findRequiredViewAsType(source, R.id.keywords_tv, "field 'keywordsTv'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'refreshView'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSearchResultActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.keywordsTv = null;
    target.refreshView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}

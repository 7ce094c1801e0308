/*
 * Binds a search activity's views into its fields. The back icon, cancel text and delete text get
 * debounced click listeners that all call the same clickView, while the edit box, top bar, two
 * flow layouts, history section and two no-data texts are only assigned. The two-argument
 * constructor does the work, and the one-argument form looks views up under the window's decor
 * view. unbind nulls every bound field, detaches the three listeners, and may run only once.
 */
package com.garnora.android.client.module.search.activity;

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
import com.garnora.android.client.widget.CHFlowLayout;
import com.garnora.android.client.widget.ClearableEditText;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View backIvView;

  private View searchTxCancerView;

  private View searchDeleteView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, and its message names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickView'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Each debounced listener passes the tapped view to clickView, so clickView must tell the
    // three views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.search_tx_cancer, "field 'searchTxCancer' and method 'clickView'");
    target.searchTxCancer = Utils.castView(view, R.id.search_tx_cancer, "field 'searchTxCancer'", TextView.class);
    searchTxCancerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.searchTxNondata = Utils.findRequiredViewAsType(source, R.id.search_tx_nondata, "field 'searchTxNondata'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", CHFlowLayout.class);
    // searchDelete is cast to TextView, so a view of another type under search_delete makes
    // castView fail.
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'clickView'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", TextView.class);
    searchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", RelativeLayout.class);
    target.searchTxNdata = Utils.findRequiredViewAsType(source, R.id.search_tx_ndata, "field 'searchTxNdata'", TextView.class);
    target.flowlayoutHistory = Utils.findRequiredViewAsType(source, R.id.flowlayout_history, "field 'flowlayoutHistory'", CHFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.searchEdit = null;
    target.searchTxCancer = null;
    target.top = null;
    target.searchTxNondata = null;
    target.flowlayout = null;
    target.searchDelete = null;
    target.searchHistory = null;
    target.searchTxNdata = null;
    target.flowlayoutHistory = null;

    // Removing the listeners drops their captured reference to the activity from these views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    searchTxCancerView.setOnClickListener(null);
    searchTxCancerView = null;
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
  }
}

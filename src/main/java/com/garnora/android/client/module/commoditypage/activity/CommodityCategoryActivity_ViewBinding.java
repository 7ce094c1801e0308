/*
 * Binds CommodityCategoryActivity's title text, first-level category ListView and second-level
 * RefreshRecyclerView from its view tree into the activity's fields. It also routes taps on the
 * ivLeft view to the activity's click method. The constructor performs all binding, and unbind
 * clears the fields and the listener; unbind may run only once.
 */
package com.garnora.android.client.module.commoditypage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.garnora.android.client.R;

public class CommodityCategoryActivity_ViewBinding implements Unbinder {
    private CommodityCategoryActivity target;

    private View ivLeftView;

    @UiThread
    public CommodityCategoryActivity_ViewBinding(CommodityCategoryActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this constructor runs. Any required view that is missing throws here.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommodityCategoryActivity_ViewBinding(final CommodityCategoryActivity target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
        target.leftRv = Utils.findRequiredViewAsType(source, R.id.category_first, "field 'leftRv'", ListView.class);
        target.rightRv = Utils.findRequiredViewAsType(source, R.id.category_second, "field 'rightRv'", RefreshRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivLeft, "method 'click'");
        ivLeftView = view;
        // The debouncing listener collapses rapid repeat taps, so a quick double tap reaches click
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityCategoryActivity target = this.target;
        // The target field doubles as the bound flag. A second unbind finds it null and throws, so
        // each binding must be paired with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.leftRv = null;
        target.rightRv = null;

        // Removing the listener from the stored view drops the reference that the anonymous
        // listener holds to the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}

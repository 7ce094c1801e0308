/*
 * Binds StoreServiceActivity's ivLeft image, title text and linearLayout container into the
 * activity's fields, and sends taps on ivLeft to clickView. The constructor does every lookup.
 * unbind nulls the fields, detaches the listener, and throws if it is called twice.
 */
package com.garnora.android.client.module.commoditypage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class StoreServiceActivity_ViewBinding implements Unbinder {
    private StoreServiceActivity target;

    private View ivLeftView;

    @UiThread
    public StoreServiceActivity_ViewBinding(StoreServiceActivity target) {
        // Looks up views under the window's decor view, so the activity's layout must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreServiceActivity_ViewBinding(final StoreServiceActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the ivLeft field and the click listener. The same view is cast to
        // ImageView and also kept in ivLeftView so it can be unbound later.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'clickView'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // Rapid repeat taps are collapsed into a single clickView call by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvTitle'", TextView.class);
        target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'fragmentLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreServiceActivity target = this.target;
        // A null target means unbind already ran, and this check makes a second call fail loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.fragmentLayout = null;

        // Detaching the listener drops the reference to the activity that the view held through
        // the listener.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}

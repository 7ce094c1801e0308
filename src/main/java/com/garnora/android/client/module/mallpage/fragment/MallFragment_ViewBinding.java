/*
 * Binds MallFragment's annotated view fields and sends clicks on the search bar, the back button
 * and the map button to clickView through debouncing listeners. The constructor looks up each
 * required view in the source view, and ButterKnife throws if one is absent. It keeps each clicked
 * view so unbind can remove that view's listener. unbind may succeed only once: it nulls the
 * target's fields and the listeners, and a second call throws.
 */
package com.garnora.android.client.module.mallpage.fragment;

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

public class MallFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind clears it, which is how it detects a repeated
     * call.
     */
    private MallFragment target;

    private View view2131755231;
    private View view2131755293;
    private View view2131755625;

    @UiThread
    public MallFragment_ViewBinding(final MallFragment target, View source) {
        this.target = target;

        View view;
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", TextView.class);
        // The search bar is assigned as a plain View, so no cast is needed, unlike the back button
        // below.
        view = Utils.findRequiredView(source, R.id.layoutSearch, "field 'layoutSearch' and method 'clickView'");
        target.layoutSearch = view;
        view2131755231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickView'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view2131755293 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
        // map_iv has no field in the fragment, so only its listener is set and kept.
        view = Utils.findRequiredView(source, R.id.map_iv, "method 'clickView'");
        view2131755625 = view;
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
        MallFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second unbind throws even if the cleanup
        // below fails.
        this.target = null;

        target.etSearch = null;
        target.layoutSearch = null;
        target.backIv = null;
        target.dropDownMenu = null;

        this.view2131755231.setOnClickListener(null);
        this.view2131755231 = null;
        this.view2131755293.setOnClickListener(null);
        this.view2131755293 = null;
        this.view2131755625.setOnClickListener(null);
        this.view2131755625 = null;
    }
}

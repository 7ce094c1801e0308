/*
 * Binds and releases the eight view fields of PetroleumPaySuccessActivity. The constructors look
 * up each view by ID in a source view and assign it directly to the activity's field, and unbind
 * clears all of them. The activity reference is kept until unbind, which can succeed only once.
 */
package com.garnora.android.client.module.petroleumcard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

/**
 * PetroleumPaySuccessActivity ButterKnife.Unbinder
 */
public class PetroleumPaySuccessActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared in unbind; null means the binding has already been
     * released.
     */
    private PetroleumPaySuccessActivity target;

    @UiThread public PetroleumPaySuccessActivity_ViewBinding(PetroleumPaySuccessActivity target) {
        // When only the activity is given, the window's decor view is the search root, so the
        // whole content hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public PetroleumPaySuccessActivity_ViewBinding(PetroleumPaySuccessActivity target, View source) {
        this.target = target;
        // Each lookup throws if the ID is absent or the view is not of the given class, and the
        // quoted field name goes into that error message.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvTitle'", TextView.class);
        target.chargeTypeTv = Utils.findRequiredViewAsType(source, R.id.charge_type_tv, "field 'chargeTypeTv'",
            TextView.class);
        target.chargeTotalTv = Utils.findRequiredViewAsType(source, R.id.charge_total_tv, "field 'chargeTotalTv'",
            TextView.class);
        target.chargeRealTv = Utils.findRequiredViewAsType(source, R.id.charge_real_tv, "field 'chargeRealTv'",
            TextView.class);
        target.orderNumerTv = Utils.findRequiredViewAsType(source, R.id.order_numer_tv, "field 'orderNumerTv'",
            TextView.class);
        target.chargeTimeTv = Utils.findRequiredViewAsType(source, R.id.charge_time_tv, "field 'chargeTimeTv'",
            TextView.class);
        target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    }

    @Override @CallSuper public void unbind() {
        PetroleumPaySuccessActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views while the activity
        // object itself lives on.
        target.ivLeft = null;
        target.tvTitle = null;
        target.chargeTypeTv = null;
        target.chargeTotalTv = null;
        target.chargeRealTv = null;
        target.orderNumerTv = null;
        target.chargeTimeTv = null;
        target.backTv = null;
    }
}

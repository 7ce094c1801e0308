/*
 * Connects the views of the bank card screen to MyBankCardActivity's fields, and wires up click
 * handling. The one-argument constructor looks up views under the window's decor view; the
 * two-argument constructor accepts any root. Each view is found by id and stored in its field, and
 * the brand and city text views get debounced listeners that both forward to onViewClicked. Those
 * two views are also kept here, so unbind can remove their listeners after it has nulled every
 * bound field. unbind may run only once.
 */
package com.garnora.android.client.module.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.view.CommonTitleBar;

public class MyBankCardActivity_ViewBinding implements Unbinder {
    private MyBankCardActivity target;

    /**
     * Keeps the tvBrand view so that unbind can detach its listener; the next field does the same
     * for tvCity.
     */
    private View view2131755424;
    private View view2131755425;

    @UiThread
    public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
        // The decor view is the root of the whole window, so any id in the activity's layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type. If the constructor stops there, the fields bound before it stay set.
        target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
        target.mEtCustomerName = Utils.findRequiredViewAsType(source, R.id.etCustomerName, "field 'mEtCustomerName'", EditText.class);
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'mEtNumber'", EditText.class);
        // Finding the view and casting it are separate steps, so the untyped view can also be
        // stored for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.tvBrand, "field 'mTvBrand' and method 'onViewClicked'");
        target.mTvBrand = Utils.castView(view, R.id.tvBrand, "field 'mTvBrand'", TextView.class);
        view2131755424 = view;
        // The debouncing listener ignores clicks that come too soon after the previous one.
        // Because both views call the same onViewClicked, the handler has to tell them apart by
        // the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCity, "field 'mTvCity' and method 'onViewClicked'");
        target.mTvCity = Utils.castView(view, R.id.tvCity, "field 'mTvCity'", TextView.class);
        view2131755425 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtBranch = Utils.findRequiredViewAsType(source, R.id.etBranch, "field 'mEtBranch'", EditText.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'mTvTip'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
        target.mtvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'mtvUpdateTime'", TextView.class);
        target.mTvReasion = Utils.findRequiredViewAsType(source, R.id.tvReasion, "field 'mTvReasion'", TextView.class);
        target.mTvOpretaTime = Utils.findRequiredViewAsType(source, R.id.tvOpretaTime, "field 'mTvOpretaTime'", TextView.class);
        target.mrlDuring = Utils.findRequiredViewAsType(source, R.id.rlDuring, "field 'mrlDuring'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking a local copy and then clearing the field makes a second unbind throw instead of
        // silently doing nothing.
        MyBankCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.commonTitleBar = null;
        target.mEtCustomerName = null;
        target.mEtNumber = null;
        target.mTvBrand = null;
        target.mTvCity = null;
        target.mEtBranch = null;
        target.mTvTip = null;
        target.mTvStatus = null;
        target.mtvUpdateTime = null;
        target.mTvReasion = null;
        target.mTvOpretaTime = null;
        target.mrlDuring = null;

        // The listeners are removed through the views kept here, because the activity's fields are
        // already null at this point.
        view2131755424.setOnClickListener(null);
        view2131755424 = null;
        view2131755425.setOnClickListener(null);
        view2131755425 = null;
    }
}

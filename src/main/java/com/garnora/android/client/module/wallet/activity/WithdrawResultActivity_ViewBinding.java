/*
 * Connects the views of the withdrawal result screen to WithdrawResultActivity's fields, and
 * unbind clears them again. The one-argument constructor searches the window's decor view; the
 * two-argument constructor takes any root view. No click listeners are set, so the only field kept
 * here is the target. unbind nulls every bound field and throws if it is called a second time.
 */
package com.garnora.android.client.module.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.chbase.ui.view.CommonTitleBar;

public class WithdrawResultActivity_ViewBinding implements Unbinder {
    private WithdrawResultActivity target;

    @UiThread
    public WithdrawResultActivity_ViewBinding(WithdrawResultActivity target) {
        // The decor view covers the whole window, so every id in the activity's layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawResultActivity_ViewBinding(WithdrawResultActivity target, View source) {
        this.target = target;

        // Each lookup needs its id under the source view; if one fails, the constructor stops, and
        // the fields bound before it stay set.
        target.mTvOpretaMoney = Utils.findRequiredViewAsType(source, R.id.tvOpretaMoney, "field 'mTvOpretaMoney'", TextView.class);
        target.mTvOpretaTime = Utils.findRequiredViewAsType(source, R.id.tvOpretaTime, "field 'mTvOpretaTime'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
        target.mTvReasion = Utils.findRequiredViewAsType(source, R.id.tvReasion, "field 'mTvReasion'", TextView.class);
        target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'mTvUpdateTime'", TextView.class);
        // These two dots are looked up without a type, so they are bound as plain View objects and
        // no cast is made.
        target.mDotThree = Utils.findRequiredView(source, R.id.dotThree, "field 'mDotThree'");
        target.dotTwo = Utils.findRequiredView(source, R.id.dotTwo, "field 'dotTwo'");
        target.mTvCloseTip = Utils.findRequiredViewAsType(source, R.id.tvCloseTip, "field 'mTvCloseTip'", TextView.class);
        target.mTvCloseTime = Utils.findRequiredViewAsType(source, R.id.tvCloseTime, "field 'mTvCloseTime'", TextView.class);
        target.mBtnGoShop = Utils.findRequiredViewAsType(source, R.id.btnGoShop, "field 'mBtnGoShop'", Button.class);
        target.mTvPlateMobile = Utils.findRequiredViewAsType(source, R.id.tvPlateMobile, "field 'mTvPlateMobile'", TextView.class);
        target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target and nulling the field marks the binding as cleared; a second call
        // hits the null check and throws.
        WithdrawResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After unbind each of these fields is null, so activity code that runs later must not
        // read them without a check.
        target.mTvOpretaMoney = null;
        target.mTvOpretaTime = null;
        target.mTvStatus = null;
        target.mTvReasion = null;
        target.mTvUpdateTime = null;
        target.mDotThree = null;
        target.dotTwo = null;
        target.mTvCloseTip = null;
        target.mTvCloseTime = null;
        target.mBtnGoShop = null;
        target.mTvPlateMobile = null;
        target.commonTitleBar = null;
    }
}

/*
 * Binds eight views from an AddVehicleActivity's layout to that activity's fields and later clears
 * them again. The one-argument constructor searches the activity's whole window and hands off to
 * the two-argument one. That constructor looks up each id under the given root and casts the view
 * to its field's type, failing with the quoted field name if a view is missing or has another
 * type. unbind may run once: it drops the held activity first and then nulls each bound field.
 */
package com.garnora.android.client.module.userpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

@SuppressWarnings("UnusedDeclaration")
public class AddVehicleActivity_ViewBinding implements Unbinder {
    private AddVehicleActivity target;

    @UiThread
    public AddVehicleActivity_ViewBinding(AddVehicleActivity target) {
        // The decor view is the root of the window, so an id anywhere in the activity's content is
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddVehicleActivity_ViewBinding(AddVehicleActivity target, View source) {
        this.target = target;

        // The title field is bound to the view with id flag_tv, not to an id named after the
        // field.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'mTvTitle'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'mEditUserName'", EditText.class);
        target.mEditVehicleNumber = Utils.findRequiredViewAsType(source, R.id.editVehicleNumber, "field 'mEditVehicleNumber'", EditText.class);
        // This field is bound as a TextView, not as an EditText like its neighbours.
        target.mEditVehicleMode = Utils.findRequiredViewAsType(source, R.id.editVehicleMode, "field 'mEditVehicleMode'", TextView.class);
        target.mEditUserMobile = Utils.findRequiredViewAsType(source, R.id.editUserMobile, "field 'mEditUserMobile'", EditText.class);
        target.mCTvDefault = Utils.findRequiredViewAsType(source, R.id.cTvDefault, "field 'mCTvDefault'", CheckedTextView.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'mBtnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddVehicleActivity target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.ivLeft = null;
        target.mEditUserName = null;
        target.mEditVehicleNumber = null;
        target.mEditVehicleMode = null;
        target.mEditUserMobile = null;
        target.mCTvDefault = null;
        target.mBtnSave = null;
    }
}

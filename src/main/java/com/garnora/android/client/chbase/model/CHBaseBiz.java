/*
 * Base for logic objects that keep a reference to the BaseActivity passed to the constructor. The
 * no-argument constructor leaves the reference null, and onDestroy clears it so this object stops
 * referring to the activity.
 */
package com.garnora.android.client.chbase.model;

import com.garnora.android.client.chbase.ui.activity.BaseActivity;

public class CHBaseBiz {
    protected BaseActivity mBaseActivity;

    public CHBaseBiz(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    public CHBaseBiz() {
    }

    public void onDestroy() {
        if (mBaseActivity != null) {
            mBaseActivity = null;
        }
    }
}

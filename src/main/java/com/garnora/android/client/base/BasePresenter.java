/*
 * Base presenter holding the StateActivity it serves. onDestory drops that reference so the
 * presenter no longer holds a finished screen.
 */
package com.garnora.android.client.base;

import com.garnora.android.client.chbase.ui.activity.StateActivity;

public class BasePresenter {
    public StateActivity mToolBarActivity;

    public BasePresenter(StateActivity toolBarActivity) {
        this.mToolBarActivity = toolBarActivity;
    }
    

    public void onDestory(){
        if (null != mToolBarActivity) {
            mToolBarActivity = null;
        }
    }

    public BasePresenter() {
    }
}

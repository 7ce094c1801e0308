/*
 * Base activity that builds each screen through a fixed sequence of hooks. onCreate sets the
 * layout and status bar, registers with AppManager, creates a ToolBarPresenter, then calls
 * initVariable, initViews, initViewsListener and loadData in that order. The Back key is consumed
 * on key down and finishes the screen through AppManager on key up. Touches outside a focused
 * input close the keyboard. onDestroy releases the loading dialog and presenter, unregisters from
 * EventBusPostUtil and removes the activity from AppManager.
 */
package com.garnora.android.client.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.garnora.android.client.R;
import com.garnora.android.client.presenter.ToolBarPresenter;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.utils.EventBusPostUtil;
import com.garnora.android.client.utils.StatusBarCompat;
import com.garnora.android.client.widget.CustomLoading;

public abstract class BaseToolBarActivity extends AppCompatActivity {

    protected String TAG = "";
    public ToolBarPresenter mToolBarPresenter;
    private CustomLoading mLoading;
    private boolean mDestroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A subclass returning 0 gets no content view and is expected to supply its own.
        if (initLayoutID() != 0) {
            setContentView(initLayoutID());
        }
        StatusBarCompat.setTranslucentStatus(this);
        StatusBarCompat.compat(this, R.drawable.status_bar_def_color);
        TAG = getClass().getSimpleName();
        AppManager.Instance.addActivity(this);
        // Any exception from the presenter or the four hooks is printed and swallowed. The
        // activity stays open with whatever setup finished before the throw; for example, if
        // initViews throws, the listeners are never attached and no data is loaded.
        try {
            mToolBarPresenter = new ToolBarPresenter(this);
            if (!TextUtils.isEmpty(initActivityTitle())) {
                mToolBarPresenter.setTitle(initActivityTitle());
            }
            initVariable(savedInstanceState);
            initViews();
            initViewsListener();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String initActivityTitle() {
        return "";
    }

    protected abstract int initLayoutID();

    protected abstract void initVariable(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initViewsListener();

    protected abstract void loadData();

    @Override
    protected void onDestroy() {
        // Set before any cleanup runs, so isDestroyed reports true while the rest of onDestroy
        // executes.
        mDestroyed = true;
        if (null != mLoading) {
            mLoading.onDestroy();
        }
        if (null != mToolBarPresenter) {
            mToolBarPresenter.onDestroy();
        }
        EventBusPostUtil.Instance.unRegister(this);
        AppManager.Instance.finishActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back on key down stops the default handling. The screen is closed in onKeyUp
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isTrue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes through AppManager instead of super, so the manager's activity list and this
            // screen stay in step.
            AppManager.Instance.finishActivity(this);
            isTrue = true;
        } else {
            isTrue = super.onKeyUp(keyCode, event);
        }
        return isTrue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTrue = false;
        // While a view has focus, the touch only closes the keyboard: super.onTouchEvent is
        // skipped and the result tells whether the keyboard was hidden.
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            isTrue = mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } else {
            isTrue = super.onTouchEvent(event);
        }
        return isTrue;

    }

    /**
     * 显示键盘
     */
    public void showSoftInputWindow() {
        InputMethodManager manager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is showing, so
        // calling this while the keyboard is up closes it.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInputWindow(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInputWindow() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // With no focused view there is no window token, and the call does nothing.
        IBinder iBinder = currentFocus == null ? null : currentFocus.getWindowToken();
        if (iBinder != null) {
            imm.hideSoftInputFromWindow(iBinder,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    public void baseShowLoading() {
        // The loading dialog is created lazily on first use, and later calls reuse it.
        if (this.mLoading == null) {
            this.mLoading = CustomLoading.getInstance(this);
        }
        this.mLoading.showDialog();
    }

    public void baseHideLoading() {
        if (this.mLoading != null) {
            this.mLoading.hideDialog();
        }
    }
    /**
     * Reports the flag set in onDestroy, not the platform's own destroyed state.
     */
    @Override
    public boolean isDestroyed() {
        return mDestroyed;
    }
}

/*
 * Binds the views in BindAccountActivity's layout to its fields and sends clicks on five of them
 * to the activity's clickView. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id in source, lets Utils fail when a required view is
 * missing or has the wrong type, and keeps each clickable view in a field. unbind may be called
 * only once: it nulls the activity's fields, removes the click listeners and drops its own
 * references.
 */
package com.garnora.android.client.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.CountDownTimerButton;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View ivLeftView;
  private View btnGetAuthCodeView;
  private View cbAgreeView;
  private View noteTvView;
  private View bindBtnView;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // The whole window is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error if the view is missing. Views with click handlers
    // are fetched as plain View first, so the same object can take the listener and be kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'clickView'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled. It passes the clicked view on, so clickView can tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // tv_phone_sms and tv_code_sms are cast to ImageView, so the layout must have image views
    // under these ids.
    target.tvPhoneSms = Utils.findRequiredViewAsType(source, R.id.tv_phone_sms, "field 'tvPhoneSms'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvCodeSms = Utils.findRequiredViewAsType(source, R.id.tv_code_sms, "field 'tvCodeSms'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getAuthCode, "field 'btnGetAuthCode' and method 'clickView'");
    // The layout must use CountDownTimerButton for this id, or the cast fails here.
    target.btnGetAuthCode = Utils.castView(view, R.id.btn_getAuthCode, "field 'btnGetAuthCode'", CountDownTimerButton.class);
    btnGetAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbAgree, "field 'cbAgree' and method 'clickView'");
    target.cbAgree = Utils.castView(view, R.id.cbAgree, "field 'cbAgree'", CheckedTextView.class);
    cbAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_tv, "field 'noteTv' and method 'clickView'");
    target.noteTv = Utils.castView(view, R.id.note_tv, "field 'noteTv'", TextView.class);
    noteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'clickView'");
    target.bindBtn = Utils.castView(view, R.id.bind_btn, "field 'bindBtn'", Button.class);
    bindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // et_invite has no click handler, so only its field is set.
    target.et_invite = Utils.findRequiredViewAsType(source, R.id.et_invite, "field 'et_invite'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountActivity target = this.target;
    // target is cleared before anything else, so a second call to unbind throws instead of running
    // on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvPhoneSms = null;
    target.etPhone = null;
    target.tvCodeSms = null;
    target.etCode = null;
    target.btnGetAuthCode = null;
    target.cbAgree = null;
    target.noteTv = null;
    target.bindBtn = null;
    target.et_invite = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnGetAuthCodeView.setOnClickListener(null);
    btnGetAuthCodeView = null;
    cbAgreeView.setOnClickListener(null);
    cbAgreeView = null;
    noteTvView.setOnClickListener(null);
    noteTvView = null;
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;
  }
}

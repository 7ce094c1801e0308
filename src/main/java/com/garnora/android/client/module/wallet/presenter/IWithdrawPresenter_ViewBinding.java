/*
 * ButterKnife binding for IWithdrawPresenter: the constructor fills the six view fields from the
 * source view by id, and unbind clears them again. ButterKnife.bind in the presenter's constructor
 * creates it, and the presenter keeps it as its Unbinder.
 */
package com.garnora.android.client.module.wallet.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class IWithdrawPresenter_ViewBinding implements Unbinder {
  private IWithdrawPresenter target;

  @UiThread
  public IWithdrawPresenter_ViewBinding(IWithdrawPresenter target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing from the layout or the view has
    // another type, so the layout must hold all six views.
    target.tv_bank_tip = Utils.findRequiredViewAsType(source, R.id.tv_bank_tip, "field 'tv_bank_tip'", TextView.class);
    target.tvWithdrawTip = Utils.findRequiredViewAsType(source, R.id.tvWithdrawTip, "field 'tvWithdrawTip'", TextView.class);
    target.mTvBankBank = Utils.findRequiredViewAsType(source, R.id.tv_bank_bank, "field 'mTvBankBank'", TextView.class);
    target.mTvYueMoney = Utils.findRequiredViewAsType(source, R.id.tv_yue_money, "field 'mTvYueMoney'", TextView.class);
    target.mEdtCashMoney = Utils.findRequiredViewAsType(source, R.id.edt_cash_money, "field 'mEdtCashMoney'", EditText.class);
    target.mBtnGoWithdraw = Utils.findRequiredViewAsType(source, R.id.btnGoWithdraw, "field 'mBtnGoWithdraw'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IWithdrawPresenter target = this.target;
    // A second unbind throws, which is why the presenter nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the presenter's references to the views; any later use of them
    // sees null.
    target.tv_bank_tip = null;
    target.tvWithdrawTip = null;
    target.mTvBankBank = null;
    target.mTvYueMoney = null;
    target.mEdtCashMoney = null;
    target.mBtnGoWithdraw = null;
  }
}

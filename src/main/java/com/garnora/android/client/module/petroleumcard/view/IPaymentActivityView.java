/*
 * Callbacks for a payment screen: loading, button state, pay popup, password-setup dialog, balance
 * and real-pay text, plus reading the order bean and reporting it after paying.
 */
package com.garnora.android.client.module.petroleumcard.view;

import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;

public interface IPaymentActivityView {

  void hideLoading();

  void showLoading();

  void showPayPopuWindow();

  void setBtnDisable();

  void setBtnAble();

  PetroleumOrderBean getOrderBean();

  void afterPay(PetroleumOrderBean orderBean);

  void setRealPay(String o);

  void showSettingPayPasswordDialog();

  void showBalance(String o);

}

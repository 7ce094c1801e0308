/*
 * Callbacks a recharge screen offers, on top of the loading contract: toggling the card, empty,
 * pager, radio-button and price sections, reading the selected rule item and the default card,
 * enabling the button, and opening payment with an order bean.
 */
package com.garnora.android.client.module.petroleumcard.view;

import com.garnora.android.client.module.petroleumcard.model.BasePetroleumRuleBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;

/**
 * ILoadingView is extended as a raw type, so hasExtra here takes a plain Object.
 */
public interface IPetroleumRechargeView extends com.garnora.android.client.module.petroleumcard.view.ILoadingView {


  void setViewPagerChildCount(int num);

  BasePetroleumRuleBean getSelectedItem();

  void hideEmptyView();

  void showEmptyView();

  void hideAddPetroleumCard();

  void displayAddPetroleumCard();

  void showAddPetroleumCardLayout();

  void hideDefaultPetroleumCard();

  void displayDefaultPetroleumCard(PetroleumCardBean o);

  /**
   * The PetroleumCardBean passed here is stored; getDefaultPetrolemCard returns it.
   */
  void setDefaultPetroleumCard(PetroleumCardBean cardBean);

  PetroleumCardBean getDefaultPetrolemCard();

  void hideViewPager();

  void showViewPager();

  void setBtnDisable();

  void setBtnAble();

  void jumpPaymentActivity(PetroleumOrderBean o);

  void setPagerAdapter(int num);

  void updataPrice(String realPrice,String oldPrice);

  void hideLeftRadioBtn();

  void showLeftRadioBtn();

  void hideRightRadioBtn();

  void showRightRadioBtn();

  void hideRadioGroup();

  void showRadioGroup();

  void hideOrderPriceLayout();

  void showOrderPriceLayout();

  boolean isBtnAble();
}

package com.garnora.android.client.module.petroleumcard.view;

import com.garnora.android.client.module.petroleumcard.model.BasePetroleumRuleBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumCardBean;
import com.garnora.android.client.module.petroleumcard.model.PetroleumOrderBean;

/**
 * Extends ILoadingView without a type argument, so hasExtra here takes a plain Object.
 */
public interface IPetroleumRechargeView extends com.garnora.android.client.module.petroleumcard.view.ILoadingView {


  void setViewPagerChildCount(int num);

  /**
   * Getters read the current selection and the default card back from the view rather than
   * receiving them from it.
   */
  BasePetroleumRuleBean getSelectedItem();

  void hideEmptyView();

  void showEmptyView();

  void hideAddPetroleumCard();

  void displayAddPetroleumCard();

  void showAddPetroleumCardLayout();

  void hideDefaultPetroleumCard();

  void displayDefaultPetroleumCard(PetroleumCardBean o);

  /**
   * The PetroleumCardBean passed here is a separate call from getDefaultPetrolemCard, which
   * returns one.
   */
  void getDefaultPetroleumCard(PetroleumCardBean o);

  PetroleumCardBean getDefaultPetrolemCard();

  void hideViewPager();

  void showViewPager();

  void setBtnEnable();

  void setBtnAble();

  void jumpPaymentActivity(PetroleumOrderBean o);

  void setPagerAdapter(int num);

  void updataPrice(String old_price,String new_price);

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

/*
 * Contract for a record list screen: one callback receives the loaded RechargeRecordBean and a
 * moreInfo flag, and another reports failure.
 */
package com.garnora.android.client.module.petroleumcard.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.petroleumcard.model.RechargeRecordBean;

/**
 * 加油记录
 */
public interface PetroleumRecordView extends IBaseView {


  void loadRecordSucc(RechargeRecordBean bean, boolean moreInfo);

  void loadRecordFailure();

}

package com.garnora.android.client.module.petroleumcard.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the card, price, tab and pager views of PetroleumRechargeActivity, and routes the
 * 分期介绍, 充值记录, recharge and back clicks to onViewClicked.
 */
public class PetroleumRechargeActivity_ViewBinding implements Unbinder {
  private PetroleumRechargeActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View fenQiView;

  private View rightView;

  private View rechargeNowView;

  private View leftView;

  @UiThread
  public PetroleumRechargeActivity_ViewBinding(PetroleumRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetroleumRechargeActivity_ViewBinding(final PetroleumRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPetroleumCardNickName = Utils.findRequiredViewAsType(source, R.id.tvPetroleumCardNickName, "field 'tvPetroleumCardNickName'", TextView.class);
    target.tvPetroleumCardNumber = Utils.findRequiredViewAsType(source, R.id.tvPetroleumCardNumber, "field 'tvPetroleumCardNumber'", TextView.class);
    target.ivPetroleumCardIcon = Utils.findRequiredViewAsType(source, R.id.ivPetroleumCardIcon, "field 'ivPetroleumCardIcon'", SimpleDraweeView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tvRealMoney, "field 'tvRealMoney'", TextView.class);
    target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tvOriginalMoney, "field 'tvOriginalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlDefaultCard = Utils.findRequiredViewAsType(source, R.id.rlDefaultPetroleumCardItem, "field 'rlDefaultCard'", RelativeLayout.class);
    target.tvAddPetroleum = Utils.findRequiredViewAsType(source, R.id.tvAddPetroleum, "field 'tvAddPetroleum'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", RadioButton.class);
    target.btnInstallment = Utils.findRequiredViewAsType(source, R.id.btnInstallment, "field 'btnInstallment'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.viewRedLine = Utils.findRequiredViewAsType(source, R.id.viewRedLine, "field 'viewRedLine'", TextView.class);
    target.rootViewGroup = Utils.findRequiredViewAsType(source, R.id.rootViewGroup, "field 'rootViewGroup'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRechargeNow, "field 'btnRechargeNow' and method 'onViewClicked'");
    target.btnRechargeNow = Utils.castView(view, R.id.btnRechargeNow, "field 'btnRechargeNow'", Button.class);
    rechargeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmptyContainer = Utils.findRequiredView(source, R.id.llEmptyContainer, "field 'llEmptyContainer'");
    target.layoutOrderPrice = Utils.findRequiredView(source, R.id.layoutOrderPrice, "field 'layoutOrderPrice'");
    // tvFenQi has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tvFenQi, "method 'onViewClicked'");
    fenQiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetroleumRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPetroleumCardNickName = null;
    target.tvPetroleumCardNumber = null;
    target.ivPetroleumCardIcon = null;
    target.tvRealMoney = null;
    target.tvOriginalMoney = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.viewPager = null;
    target.rlDefaultCard = null;
    target.tvAddPetroleum = null;
    target.tvQuestion = null;
    target.btnRecharge = null;
    target.btnInstallment = null;
    target.radioGroup = null;
    target.viewRedLine = null;
    target.rootViewGroup = null;
    target.btnRechargeNow = null;
    target.llEmptyContainer = null;
    target.layoutOrderPrice = null;

    fenQiView.setOnClickListener(null);
    fenQiView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    rechargeNowView.setOnClickListener(null);
    rechargeNowView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}

/*
 * Binds OrderActivity's fields to the views of its layout and clears them again. The two-argument
 * constructor fills every field by id and checks each view's class. unbind nulls the same fields.
 * unbind may run only once, and the activity must not use these fields afterwards. This binding
 * attaches no click listeners.
 */
package com.garnora.android.client.module.orderpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.CHExpanableView;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // The decor view is used as the search root, so any view in the window with a matching id can
    // be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted text names the
    // field in the exception thrown when the view is absent or of another class.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvUserMobile = Utils.findRequiredViewAsType(source, R.id.tvUserMobile, "field 'mTvUserMobile'", TextView.class);
    target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.tvUserAddress, "field 'mTvUserAddress'", TextView.class);
    // mTvEdit holds an ImageView, and mTvIntegralDeduction below holds a CheckBox. The activity's
    // field types must accept these classes, or the assignments will not compile.
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'mTvEdit'", ImageView.class);
    target.mLayoutAddressManger = Utils.findRequiredViewAsType(source, R.id.layoutAddressManger, "field 'mLayoutAddressManger'", RelativeLayout.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", CHExpanableView.class);
    target.mTvCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tvCommodityMoney, "field 'mTvCommodityMoney'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'mTvFreight'", TextView.class);
    // The ivLeft view is stored as closeIv only; this binding sets no listener on it.
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'closeIv'", ImageView.class);
    target.mTvTagCoupon = Utils.findRequiredViewAsType(source, R.id.tvTagCoupon, "field 'mTvTagCoupon'", TextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'mTvCouponPrice'", TextView.class);
    target.mLayoutCouponDeduction = Utils.findRequiredViewAsType(source, R.id.layoutCouponDeduction, "field 'mLayoutCouponDeduction'", RelativeLayout.class);
    target.mTvTagFreight = Utils.findRequiredViewAsType(source, R.id.tvTagFreight, "field 'mTvTagFreight'", TextView.class);
    target.mTvIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.tvIntegralDeduction, "field 'mTvIntegralDeduction'", CheckBox.class);
    target.mLayoutIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.layoutIntegralDeduction, "field 'mLayoutIntegralDeduction'", RelativeLayout.class);
    target.mTvRealMoney = Utils.findRequiredViewAsType(source, R.id.tvRealMoney, "field 'mTvRealMoney'", TextView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'mTvTag'", TextView.class);
    target.mTvTagCouponCount = Utils.findRequiredViewAsType(source, R.id.tvTagCouponCount, "field 'mTvTagCouponCount'", TextView.class);
    target.mTvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'mTvOrderType'", TextView.class);
    target.rlReserveTime = Utils.findRequiredViewAsType(source, R.id.rlReserveTime, "field 'rlReserveTime'", RelativeLayout.class);
    target.mTvReserveTime = Utils.findRequiredViewAsType(source, R.id.tvReserveTime, "field 'mTvReserveTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.buyNowTv = Utils.findRequiredViewAsType(source, R.id.buy_now_tv, "field 'buyNowTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // The constructor's last lookup; if any earlier view is missing, the exception stops binding
    // and the fields after it stay unset.
    target.freightLayout = Utils.findRequiredViewAsType(source, R.id.freight_layout, "field 'freightLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local, so the field can be cleared while the views are still
    // released through the local reference.
    OrderActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so after unbind no view is
    // reachable through these fields.
    target.mTvUserName = null;
    target.mTvUserMobile = null;
    target.mTvUserAddress = null;
    target.mTvEdit = null;
    target.mLayoutAddressManger = null;
    target.mExpandableListView = null;
    target.mTvCommodityMoney = null;
    target.mTvFreight = null;
    target.closeIv = null;
    target.mTvTagCoupon = null;
    target.mTvCouponPrice = null;
    target.mLayoutCouponDeduction = null;
    target.mTvTagFreight = null;
    target.mTvIntegralDeduction = null;
    target.mLayoutIntegralDeduction = null;
    target.mTvRealMoney = null;
    target.mTvTag = null;
    target.mTvTagCouponCount = null;
    target.mTvOrderType = null;
    target.rlReserveTime = null;
    target.mTvReserveTime = null;
    target.mTvTitle = null;
    target.buyNowTv = null;
    target.mScrollView = null;
    target.freightLayout = null;
  }
}

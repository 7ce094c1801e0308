/*
 * Binds OrderDetailActivity's fields to the views of its layout, attaches a click handler to
 * ivLeft, and releases both in unbind. The constructor looks up every view by id and checks its
 * class, so a missing or mistyped view throws at binding time rather than on first use. unbind may
 * run only once. It nulls every bound field and detaches the listener, which holds a reference to
 * the activity.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;
import com.garnora.android.client.widget.CHExpanableView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * The ivLeft view kept apart from target.ivLeft, so unbind can still clear its listener after
   * that field is nulled.
   */
  private View view2131755624;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each call throws with the quoted field name when the id is absent or the view is of another
    // class, so every field below is required.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'mTvOrderStatus'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvUserMobile = Utils.findRequiredViewAsType(source, R.id.tvUserMobile, "field 'mTvUserMobile'", TextView.class);
    target.mTvUserAddress = Utils.findRequiredViewAsType(source, R.id.tvUserAddress, "field 'mTvUserAddress'", TextView.class);
    target.mLayoutAddressManger = Utils.findRequiredViewAsType(source, R.id.layoutAddressManger, "field 'mLayoutAddressManger'", RelativeLayout.class);
    target.freightLayout = Utils.findRequiredViewAsType(source, R.id.freight_layout, "field 'freightLayout'", RelativeLayout.class);
    target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'mExpandableListView'", CHExpanableView.class);
    target.mTvCommodityMoney = Utils.findRequiredViewAsType(source, R.id.tvCommodityMoney, "field 'mTvCommodityMoney'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tvFreight, "field 'mTvFreight'", TextView.class);
    target.mTvTagCoupon = Utils.findRequiredViewAsType(source, R.id.tvTagCoupon, "field 'mTvTagCoupon'", TextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'mTvCouponPrice'", TextView.class);
    target.mLayoutCouponDeduction = Utils.findRequiredViewAsType(source, R.id.layoutCouponDeduction, "field 'mLayoutCouponDeduction'", RelativeLayout.class);
    target.mTvTagFreight = Utils.findRequiredViewAsType(source, R.id.tvTagFreight, "field 'mTvTagFreight'", TextView.class);
    // mTvIntegralDeduction is bound as a CheckBox, so the activity's field must accept that class.
    target.mTvIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.tvIntegralDeduction, "field 'mTvIntegralDeduction'", CheckBox.class);
    target.mLayoutIntegralDeduction = Utils.findRequiredViewAsType(source, R.id.layoutIntegralDeduction, "field 'mLayoutIntegralDeduction'", RelativeLayout.class);
    target.mTvRealMoney = Utils.findRequiredViewAsType(source, R.id.tvRealMoney, "field 'mTvRealMoney'", TextView.class);
    target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'mTvOrderNumber'", TextView.class);
    target.mTvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'mTvOrderDate'", TextView.class);
    target.mTvOrderPayment = Utils.findRequiredViewAsType(source, R.id.tvOrderPayment, "field 'mTvOrderPayment'", TextView.class);
    target.mTvOrderShippingMethod = Utils.findRequiredViewAsType(source, R.id.tvOrderShippingMethod, "field 'mTvOrderShippingMethod'", TextView.class);
    target.mTvPayOrder = Utils.findRequiredViewAsType(source, R.id.tvPayOrder, "field 'mTvPayOrder'", TextView.class);
    target.mmTvCancleOrder = Utils.findRequiredViewAsType(source, R.id.tvCancleOrder, "field 'mmTvCancleOrder'", TextView.class);
    target.totalLabletv = Utils.findRequiredViewAsType(source, R.id.total_money_lable_tv, "field 'totalLabletv'", TextView.class);
    // mDividerView is kept as a plain View, so only its presence is checked, not its class.
    target.mDividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'mDividerView'");
    // ivLeft is looked up only once. The same View fills the field through castView's class check
    // and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    view2131755624 = view;
    // The debouncing listener ignores clicks that arrive in quick succession and forwards the rest
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The flag_tv view, not a view named tvTitle, fills the tvTitle field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.flag_tv, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Throws on a second call rather than repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity stops referencing its views.
    target.mScrollView = null;
    target.mTvOrderStatus = null;
    target.mTvUserName = null;
    target.mTvUserMobile = null;
    target.mTvUserAddress = null;
    target.mLayoutAddressManger = null;
    target.freightLayout = null;
    target.mExpandableListView = null;
    target.mTvCommodityMoney = null;
    target.mTvFreight = null;
    target.mTvTagCoupon = null;
    target.mTvCouponPrice = null;
    target.mLayoutCouponDeduction = null;
    target.mTvTagFreight = null;
    target.mTvIntegralDeduction = null;
    target.mLayoutIntegralDeduction = null;
    target.mTvRealMoney = null;
    target.mTvOrderNumber = null;
    target.mTvOrderDate = null;
    target.mTvOrderPayment = null;
    target.mTvOrderShippingMethod = null;
    target.mTvPayOrder = null;
    target.mmTvCancleOrder = null;
    target.totalLabletv = null;
    target.mDividerView = null;
    target.ivLeft = null;
    target.tvTitle = null;

    // Removing the listener drops the activity reference the view holds through the listener; then
    // the stored view is nulled too.
    view2131755624.setOnClickListener(null);
    view2131755624 = null;
  }
}

package com.garnora.android.client.module.commoditypage.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.CommodityDetailBean;
import com.garnora.android.client.module.mallpage.entity.CommodityLevel;
import com.garnora.android.client.service.listener.InnerScrollProducer;
import com.garnora.android.client.service.listener.InnerScrollWatcher;
import com.garnora.sdk.utils.CommonUtil;
import com.garnora.sdk.utils.NumberUtil;

import rx.Subscription;

/**
 * 商品详情-商品: name, price, points and rules of the commodity, and the spec last chosen in the
 * spec or add-to-cart popup (posted on RxBus as a CommodityLevel). Its scrolling is reported to
 * the watcher the pager hands in.
 */
public class CommodityPurchaseFragment extends BaseFragment implements InnerScrollProducer<NestedScrollView>,
        NestedScrollView.OnScrollChangeListener {

    TextView tvProductType;

    private NestedScrollView scrollView;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvOldPrice;
    private TextView tvLabel;
    private TextView tvPoint;
    private TextView tvRuleTitle;
    private TextView tvRuleDescription;

    private CommodityDetailBean mDetailBean;
    private InnerScrollWatcher<NestedScrollView> mInnerScrollWatcher;
    private Subscription mSpecSubscription;

    public static CommodityPurchaseFragment newInstance(CommodityDetailBean detailBean) {
        CommodityPurchaseFragment fragment = new CommodityPurchaseFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", detailBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setInnerScrollingWatcher(InnerScrollWatcher<NestedScrollView> innerScrollWatcher) {
        mInnerScrollWatcher = innerScrollWatcher;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_commodity_purchase;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDetailBean = (CommodityDetailBean) bundle.getSerializable("data");
        }
    }

    @Override
    protected void initViews() {
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        tvName = (TextView) view.findViewById(R.id.good_name_tv);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        tvOldPrice = (TextView) view.findViewById(R.id.tvOldPrice);
        tvLabel = (TextView) view.findViewById(R.id.tvTag);
        tvPoint = (TextView) view.findViewById(R.id.tvCommodityPoint);
        tvProductType = (TextView) view.findViewById(R.id.tvProductType);
        tvRuleTitle = (TextView) view.findViewById(R.id.tvRuleTitle);
        tvRuleDescription = (TextView) view.findViewById(R.id.tvRuleDescription);
        CommonUtil.Instance.setTextStrikeThrough(tvOldPrice);
    }

    @Override
    protected void initViewsListener() {
        scrollView.setOnScrollChangeListener(this);
        mSpecSubscription = RxBus.getInstance().toObservable(CommodityLevel.class)
                .subscribe(new CommodityPurchaseSpecAction(this));
    }

    @Override
    protected void loadData() {
        if (mDetailBean == null) {
            return;
        }
        tvName.setText(mDetailBean.name);
        tvPrice.setText(NumberUtil.Instance.formatPrice(mDetailBean.price));
        // The original amount shows struck through only when it is above the price.
        if (!TextUtils.isEmpty(mDetailBean.amount)
                && NumberUtil.Instance.toFloat(mDetailBean.amount) > NumberUtil.Instance.toFloat(mDetailBean.price)) {
            tvOldPrice.setText(NumberUtil.Instance.formatPrice(mDetailBean.amount));
        } else {
            tvOldPrice.setText("");
        }
        setOrHide(tvLabel, mDetailBean.label);
        StringBuilder point = new StringBuilder();
        if (!TextUtils.isEmpty(mDetailBean.backPoint)) {
            point.append(getString(R.string.tv_commodity_back_point, mDetailBean.backPoint));
        }
        if (!TextUtils.isEmpty(mDetailBean.usePoint)) {
            if (point.length() > 0) {
                point.append("  ");
            }
            point.append(getString(R.string.tv_commodity_use_point, mDetailBean.usePoint));
        }
        setOrHide(tvPoint, point.toString());
        // Until a spec is chosen the first one is shown, as the popups preselect it.
        if (mDetailBean.commodityLevelVo != null && mDetailBean.commodityLevelVo.size() > 0) {
            tvProductType.setText(mDetailBean.commodityLevelVo.get(0).specification);
        } else {
            tvProductType.setText(mDetailBean.specification);
        }
        setOrHide(tvRuleTitle, mDetailBean.businessRuleTitle);
        setOrHide(tvRuleDescription, mDetailBean.businessRuleDescription);
    }

    private void setOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (mInnerScrollWatcher != null) {
            mInnerScrollWatcher.onChildScrolled(v, scrollX - oldScrollX, scrollY - oldScrollY, false);
        }
    }

    @Override
    public void onDestroyView() {
        // The spec listener writes into tvProductType, so it must stop with the view.
        if (mSpecSubscription != null && !mSpecSubscription.isUnsubscribed()) {
            mSpecSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}

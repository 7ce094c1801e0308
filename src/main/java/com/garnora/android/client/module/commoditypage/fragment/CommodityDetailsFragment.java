package com.garnora.android.client.module.commoditypage.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.base.BaseFragment;
import com.garnora.android.client.common.FrescoImageLoader;
import com.garnora.android.client.model.CommodityDetailBean;
import com.garnora.android.client.service.listener.InnerScrollProducer;
import com.garnora.android.client.service.listener.InnerScrollWatcher;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 商品详情-详情: the commodity's description (HTML allowed) and its pictures one under another, at
 * the full width. Its scrolling is reported to the watcher the pager hands in.
 */
public class CommodityDetailsFragment extends BaseFragment implements InnerScrollProducer<NestedScrollView> {

    private NestedScrollView scrollView;
    private TextView tvDescription;
    private LinearLayout picturesLayout;

    private CommodityDetailBean mDetailBean;
    private InnerScrollWatcher<NestedScrollView> mInnerScrollWatcher;

    public static CommodityDetailsFragment newInstance(CommodityDetailBean detailBean) {
        CommodityDetailsFragment fragment = new CommodityDetailsFragment();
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
        return R.layout.fragment_commodity_details;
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
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        picturesLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
    }

    @Override
    protected void initViewsListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mInnerScrollWatcher != null) {
                    mInnerScrollWatcher.onChildScrolled(v, scrollX - oldScrollX, scrollY - oldScrollY, false);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        if (mDetailBean == null) {
            return;
        }
        if (TextUtils.isEmpty(mDetailBean.description)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(Html.fromHtml(mDetailBean.description));
        }
        picturesLayout.removeAllViews();
        if (mDetailBean.commodityPictureVo != null) {
            for (CommodityDetailBean.CommodityPic pic : mDetailBean.commodityPictureVo) {
                if (pic == null || TextUtils.isEmpty(pic.pictureUrl)) {
                    continue;
                }
                SimpleDraweeView imageView = new SimpleDraweeView(getActivity());
                // Shown square at the full width.
                imageView.setAspectRatio(1f);
                picturesLayout.addView(imageView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                FrescoImageLoader.displayImage(pic.pictureUrl, imageView);
            }
        }
    }
}

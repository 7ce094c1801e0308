package com.garnora.android.client.module.commoditypage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.business.CommodityBiz;
import com.garnora.android.client.chbase.ui.activity.StateActivity;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.model.CommodityDetailBean;
import com.garnora.android.client.module.commoditypage.adapter.CommodityDetailsPagerAdapter;
import com.garnora.android.client.module.commoditypage.adapter.CommodityPicturesBrowseAdapter;
import com.garnora.android.client.okhttputil.OkhttpResponseListener;
import com.garnora.android.client.service.listener.InnerScrollWatcher;
import com.garnora.android.client.utils.AppManager;
import com.garnora.android.client.widget.popupwindow.CommodityAddCartPopupWindow;
import com.garnora.android.client.widget.popupwindow.CommoditySpecPopupWindow;
import com.garnora.android.client.widget.popupwindow.CustomSharePopupWindow;
import com.garnora.sdk.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情: the commodity's pictures over three tabs (商品, 详情, 评价), with add-to-cart and buy-now
 * at the bottom, both through the spec popups, and sharing in the title bar.
 * The commodity comes as open_activity_key{mCommodityBean} (commodityDetailId or id, and shelfId),
 * or from a banner as the extras store_commodityId and store_categoryId (its shelf).
 * While a tab's page is scrolled down the pictures are hidden; back at its top they show again.
 */
public class CommodityDetailsActivity extends StateActivity implements View.OnClickListener {

    private ViewPager picturePager;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private CommodityBean mCommodityBean;
    private CommodityDetailBean mDetailBean;
    private boolean isFromH5;
    private CommodityDetailsPagerAdapter mPagerAdapter;
    private CommodityPicturesBrowseAdapter mPicturesAdapter;
    private CommodityBiz mCommodityBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);

        Intent intent = getIntent();
        ActivityTransferData data = (ActivityTransferData) intent.getSerializableExtra("open_activity_key");
        if (data != null && data.mCommodityBean != null) {
            mCommodityBean = data.mCommodityBean;
        } else {
            mCommodityBean = new CommodityBean();
            mCommodityBean.commodityDetailId = intent.getStringExtra("store_commodityId");
            mCommodityBean.shelfId = intent.getStringExtra("store_categoryId");
        }
        isFromH5 = intent.getBooleanExtra("isFormH5JumpOrderPage", false);

        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.flag_tv);
        tvTitle.setText(getString(R.string.tv_commodity_details_title));
        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText(getString(R.string.tv_commodity_share));
        tvRight.setOnClickListener(this);

        picturePager = (ViewPager) findViewById(R.id.viewpager);
        ViewGroup.LayoutParams params = picturePager.getLayoutParams();
        params.height = DisplayUtils.getDisplayWidthPixels() * 3 / 4;
        picturePager.setLayoutParams(params);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(2);
        Button btnAddCart = (Button) findViewById(R.id.btnAddShoppingCart);
        btnAddCart.setOnClickListener(this);
        Button btnBuyNow = (Button) findViewById(R.id.btnBuyNow);
        btnBuyNow.setOnClickListener(this);

        mCommodityBiz = new CommodityBiz();
        loadDetail();
    }

    @Override
    protected int getTitleLayoutHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    private void loadDetail() {
        showLoadingLayout();
        mCommodityBiz.getCommodityDetail(mCommodityBean, new OkhttpResponseListener<CommodityDetailBean>() {
            @Override
            public void onSuccess(CommodityDetailBean model) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingLayout();
                if (model == null) {
                    showNetworkErrorLayout();
                } else {
                    showDetail(model);
                }
            }

            @Override
            public void onFailure() {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingLayout();
                showNetworkErrorLayout();
            }
        });
    }

    @Override
    public void onNetworkRetry() {
        hideNetworkErrorLayout();
        loadDetail();
    }

    private void showDetail(CommodityDetailBean detailBean) {
        mDetailBean = detailBean;
        // The order and the cart need the shelf; a detail without one keeps the shelf it was
        // opened with.
        if (TextUtils.isEmpty(detailBean.shelfId)) {
            detailBean.shelfId = mCommodityBean.shelfId;
        }

        List<String> pictures = new ArrayList<>();
        if (detailBean.commodityPictureVo != null) {
            for (CommodityDetailBean.CommodityPic pic : detailBean.commodityPictureVo) {
                if (pic != null && !TextUtils.isEmpty(pic.pictureUrl)) {
                    pictures.add(pic.pictureUrl);
                }
            }
        }
        if (pictures.isEmpty() && !TextUtils.isEmpty(detailBean.pictureUrl)) {
            pictures.add(detailBean.pictureUrl);
        }
        mPicturesAdapter = new CommodityPicturesBrowseAdapter(this, pictures);
        picturePager.setAdapter(mPicturesAdapter);
        picturePager.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);

        mPagerAdapter = new CommodityDetailsPagerAdapter(this, getSupportFragmentManager(), new PictureScrollWatcher());
        mPagerAdapter.setCommodityDetail(detailBean);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                AppManager.Instance.finishActivity(this);
                break;
            case R.id.tvRight:
                share(v);
                break;
            case R.id.btnAddShoppingCart:
                // A detail that has not arrived makes the popup show its spec error toast instead.
                CommodityAddCartPopupWindow addCartPopupWindow =
                        CommodityAddCartPopupWindow.iniProductSpecPopWindow(this, mDetailBean);
                addCartPopupWindow.setIsFromH5(isFromH5);
                addCartPopupWindow.show(v);
                break;
            case R.id.btnBuyNow:
                CommoditySpecPopupWindow specPopupWindow =
                        CommoditySpecPopupWindow.iniProductSpecPopWindow(this, mDetailBean);
                specPopupWindow.setIsFromH5(isFromH5);
                specPopupWindow.show(v);
                break;
            default:
                break;
        }
    }

    /**
     * Shares the commodity's page (the share link prefix followed by the commodity's id).
     */
    private void share(View v) {
        if (mDetailBean == null) {
            return;
        }
        CustomSharePopupWindow sharePopupWindow = CustomSharePopupWindow.initSharePopupWindow(this);
        sharePopupWindow.setShareCommodity(true);
        sharePopupWindow.setShareActivity(false);
        sharePopupWindow.setTitle(mDetailBean.name);
        sharePopupWindow.setShareContent(TextUtils.isEmpty(mDetailBean.shelfName) ? mDetailBean.name : mDetailBean.shelfName);
        sharePopupWindow.setImageUrl(mDetailBean.pictureUrl);
        sharePopupWindow.setTargetUrl(mDetailBean.id);
        sharePopupWindow.show(v);
    }

    /**
     * Hides the pictures while a tab's page is scrolled down, and shows them again once it is back
     * at its top.
     */
    private class PictureScrollWatcher implements InnerScrollWatcher<NestedScrollView> {

        @Override
        public void onChildScrolled(NestedScrollView scrollView, int dx, int dy, boolean rescrollOfParent) {
            if (scrollView == null || mPicturesAdapter == null || mPicturesAdapter.getCount() == 0) {
                return;
            }
            if (dy > 0 && scrollView.getScrollY() > 0) {
                picturePager.setVisibility(View.GONE);
            } else if (scrollView.getScrollY() == 0) {
                picturePager.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onChildScrollDisabled(NestedScrollView scrollView) {
        }

        @Override
        public void onChildScrollEnabled(NestedScrollView scrollView, boolean rescrollOfParent) {
        }

        @Override
        public void onChildScrollStoped(NestedScrollView scrollView, boolean rescrollOfParent) {
        }
    }

    @Override
    protected void onDestroy() {
        if (mPagerAdapter != null) {
            mPagerAdapter.onDestory();
        }
        if (mPicturesAdapter != null) {
            mPicturesAdapter.onDestory();
        }
        super.onDestroy();
    }
}

/*
 * Shows an auto-scrolling image banner at the top of the home list, sized from the screen width,
 * or collapses its list row when there is no top banner data. findViews must run first to bind and
 * style the banner and to record the row view and screen width. setData then either hands the
 * item's top banner list to setBannerData and sizes the row, or hides the row at zero size. In
 * setBannerData, picture URLs feed the banner, Glide loads each slide, and a tap maps back to its
 * banner entry for BannerPresenter, with any failure in that path swallowed.
 */
package com.garnora.android.client.module.homepage.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garnora.android.client.R;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.module.homepage.entity.HomeListItemBean;
import com.garnora.android.client.presenter.BannerPresenter;
import com.garnora.sdk.utils.DisplayUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class TopBannerLayout extends FrameLayout {
    private Banner banner;//banner
    /**
     * The row view holding this layout; its params are cast to RecyclerView.LayoutParams, so it
     * must be a RecyclerView child.
     */
    private View parentView;//parent
    private int screenWidth = 0;//screen width
    private Context mContext;


    public TopBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;


    }

    public TopBannerLayout(Context context) {
        this(context, null);
    }


    public void findViews(View parentView){
        banner = (Banner) findViewById(R.id.banner_home);
        banner.setBannerStyle(1);//indicator style
        banner.setBannerAnimation(12);//set transformer
        banner.setIndicatorGravity(1);//set indicator gravity
        banner.setDelayTime(2500);//set delay time
        this.parentView = parentView;
        // Read once here, so setData uses the width from the time findViews ran.
        screenWidth = DisplayUtils.getDisplayWidthPixels();
    }


    public void setData(HomeListItemBean banners) {

        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) parentView.getLayoutParams();
        if (null != banners) {
            if (null != banners.topBanner) {
                if (null != banners.topBanner.bannerBeanList && banners.topBanner.bannerBeanList.size() > 0) {
                    setBannerData(banners.topBanner.bannerBeanList);
                    parentView.setVisibility(View.VISIBLE);
                    // Height is 6/15 (two fifths) of the width; a 1080 px screen gives 1080 * 6 /
                    // 15 = 432 px.
                    int height = screenWidth * 6 / 15;
                    param.height = height;
                    param.width = screenWidth;
                } else {
                    parentView.setVisibility(View.GONE);
                    param.height = 0;
                    param.width = 0;
                }
                // The params are applied after both branches so the new size or the zero size
                // takes effect.
                parentView.setLayoutParams(param);
            } else {
                parentView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
                parentView.setLayoutParams(param);
            }
        } else {
            // A missing item hides the row the same way as an empty list does: GONE at zero size.
            parentView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
            parentView.setLayoutParams(param);
        }
    }

    public void setBannerData(final List<HomeBannerBean> bannerBean) {

        // A new list is built on each call, so the clear below always finds it empty.
        List<String> mImgLists =new ArrayList<>();
        if (null != bannerBean && bannerBean.size() > 0) {
            mImgLists.clear();
            for (HomeBannerBean homeBannerBean : bannerBean) {
                mImgLists.add(homeBannerBean.getPicture());
            }
            banner.setVisibility(View.VISIBLE);
            // With one image or none, style 0 replaces the indicator style set in findViews.
            if (mImgLists.size() <= 1) {
                banner.setBannerStyle(0);
            }
            banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                @Override
                public void OnBannerClick(View view, int position) {
                    // Any exception from the lookup or the navigation is caught and ignored, so a
                    // failed tap does nothing.
                    try {
                        // A position of -1 is skipped. Other positions are 1-based, so position 1
                        // opens bannerBean.get(0).
                        if (position != -1 && position <= bannerBean.size()) {
                            HomeBannerBean homeBannerBean = bannerBean.get(position - 1);
                            BannerPresenter.jumpTo(mContext, homeBannerBean.title, homeBannerBean.typeCode, homeBannerBean.content,homeBannerBean.act_type);
                        }
                    }catch (Exception e){
                    }


                }
            });
            banner.setImages(mImgLists, new Banner.OnLoadImageListener() {
                @Override
                public void OnLoadImage(ImageView view, Object url) {
                    // Each slide loads through Glide, showing a default image while loading and a
                    // failure image if the load fails.
                    Glide.with(mContext).load(url)
                            .fitCenter()
                            .crossFade()
                            .placeholder(R.mipmap.icon_image_default)
                            .error(R.mipmap.icon_image_failure)
                            .into(view);

                }
            });

        }

    }

}

/*
 * Fills an image carousel from a list of banner records and sends taps to BannerPresenter.jumpTo.
 * setData looks up the banner view on each call and does nothing if it is absent, so it must run
 * after the layout is inflated. Picture URLs are copied into mImgLists and the images load through
 * Glide. Tap positions are mapped back to the same bannerBeanList that was passed in.
 */
package com.garnora.android.client.module.commoditypage.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garnora.android.client.R;
import com.garnora.android.client.model.HomeBannerBean;
import com.garnora.android.client.presenter.BannerPresenter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;


public class HeaderLayout extends LinearLayout {

    /**
     * Reused across calls, and cleared before each fill so URLs from an earlier list never linger.
     */
    private List<String> mImgLists = new ArrayList<>();

    private Banner banner;


    private Context mContext;

    public HeaderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public HeaderLayout(Context context) {
        this(context, null);
    }


    public void setData(final List<HomeBannerBean> bannerBeanList) {
        banner = (Banner) findViewById(R.id.banner_home);

        if (banner != null) {

            mImgLists.clear();
            // bannerBeanList must not be null; an empty list gives an empty image list.
            for (HomeBannerBean bannerItem : bannerBeanList) {
                mImgLists.add(bannerItem.getPicture());
            }

            // Style 0 is chosen for zero or one picture; longer lists keep the banner's current
            // style.
            if (mImgLists.size() <= 1)
                banner.setBannerStyle(0);
            banner.setImages(mImgLists, new Banner.OnLoadImageListener() {
                @Override
                public void OnLoadImage(ImageView view, Object url) {
                    // Shows a default image while loading and a failure image if the load fails;
                    // fitCenter keeps the whole picture visible.
                    Glide.with(mContext)
                            .load(url)
                            .fitCenter()
                            .crossFade()
                            .placeholder(R.mipmap.icon_image_default)
                            .error(R.mipmap.icon_image_failure)
                            .into(view);
                }
            });
            banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
                @Override
                public void OnBannerClick(View view, int position) {
                    // Positions are treated as starting at 1: position 1 reads index 0, a position
                    // equal to the list size reads the last item, and -1 is ignored.
                    if (position != -1 && position <= bannerBeanList.size()) {
                        HomeBannerBean bannerBean = bannerBeanList.get(position - 1);

                        BannerPresenter.jumpTo(mContext, bannerBean.title,
                                bannerBean.typeCode, bannerBean.content, bannerBean.act_type);

                    }
                }
            });
        }
    }
}

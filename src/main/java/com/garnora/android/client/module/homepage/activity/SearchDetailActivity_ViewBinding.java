/*
 * Connects a search-results screen to its layout. The two-argument constructor looks up each
 * required view by id and stores it in the screen's fields. It hooks three of those views (the
 * back icon and the two see-more rows) to the screen's single clickView handler through debouncing
 * listeners. The one-argument constructor uses the window's decor view as the lookup root. The
 * three clickable views are also kept here so unbind can detach their listeners; unbind nulls
 * every field it set and may run only once per binding.
 */
package com.garnora.android.client.module.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnora.android.client.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private SearchDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener, because the screen's own field is nulled
     * before that step.
     */
    private View view2131755293;
    private View view2131755637;
    private View view2131755641;

    @UiThread
    public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
        // Works only once the activity's content has been set, since every lookup searches the
        // decor view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the id is missing from the layout
        // or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'clickView'");
        target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
        view2131755293 = view;
        // All three listeners call the same clickView, so that method must tell the views apart by
        // the view it receives, for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.keywordsTv = Utils.findRequiredViewAsType(source, R.id.keywords_tv, "field 'keywordsTv'", TextView.class);
        target.containerMallLayout = Utils.findRequiredViewAsType(source, R.id.container_mall_layout, "field 'containerMallLayout'", LinearLayout.class);
        target.seeMoreTv = Utils.findRequiredViewAsType(source, R.id.see_more_tv, "field 'seeMoreTv'", TextView.class);
        target.mallLayout = Utils.findRequiredViewAsType(source, R.id.mall_layout, "field 'mallLayout'", LinearLayout.class);
        target.containerGoodsLayout = Utils.findRequiredViewAsType(source, R.id.container_goods_layout, "field 'containerGoodsLayout'", LinearLayout.class);
        target.seeMoreGoodTv = Utils.findRequiredViewAsType(source, R.id.see_more_good_tv, "field 'seeMoreGoodTv'", TextView.class);
        target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.see_more_mall_layout, "field 'seeMallLayout' and method 'clickView'");
        target.seeMallLayout = Utils.castView(view, R.id.see_more_mall_layout, "field 'seeMallLayout'", RelativeLayout.class);
        view2131755637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_more_good_layout, "field 'seeGoodsLayout' and method 'clickView'");
        target.seeGoodsLayout = Utils.castView(view, R.id.see_more_good_layout, "field 'seeGoodsLayout'", RelativeLayout.class);
        view2131755641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDetailActivity target = this.target;
        // Guards against a second call, which would otherwise reach the already-nulled listener
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.keywordsTv = null;
        target.containerMallLayout = null;
        target.seeMoreTv = null;
        target.mallLayout = null;
        target.containerGoodsLayout = null;
        target.seeMoreGoodTv = null;
        target.goodsLayout = null;
        target.seeMallLayout = null;
        target.seeGoodsLayout = null;

        // Listeners are cleared so the views no longer hold anonymous classes that reference the
        // activity.
        view2131755293.setOnClickListener(null);
        view2131755293 = null;
        view2131755637.setOnClickListener(null);
        view2131755637 = null;
        view2131755641.setOnClickListener(null);
        view2131755641 = null;
    }
}

/*
 * Shows a grid of hot goods inside a home-list row, or collapses the row when there are no goods.
 * findViews binds the grid and records the row view. setData then either builds a new adapter over
 * the commodity list and lets the row wrap its content at full width, or sets the row's size to
 * zero. Unlike the banner layouts, it changes only the row's size and never its visibility.
 */
package com.garnora.android.client.module.homepage.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnora.android.client.R;
import com.garnora.android.client.module.homepage.adapter.HomeHotGoodsAdapter;
import com.garnora.android.client.module.homepage.entity.HomeListItemBean;
import com.garnora.android.client.widget.CHGridView;

public class HotGoodsLayout extends FrameLayout{
    private CHGridView hotGridview;
    private Context context;
    private HomeHotGoodsAdapter homeHotGoodsAdapter;

    private View parentView ;//parent


    public HotGoodsLayout(Context context) {
        this(context, null);
    }

    public HotGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void findViews(View parentView){
        hotGridview = (CHGridView) findViewById(R.id.ch_gridview);
        this.parentView = parentView;
    }

    public void setData(HomeListItemBean homeListItemBean){
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) parentView.getLayoutParams();
        if (null != homeListItemBean){
            if (null != homeListItemBean.commodityBean){
                if (null != homeListItemBean.commodityBean.commodityBeanList && homeListItemBean.commodityBean.commodityBeanList.size() > 0) {
                    // A new adapter is built on every call and replaces the previous one.
                    homeHotGoodsAdapter = new HomeHotGoodsAdapter(context,
                    homeListItemBean.commodityBean.commodityBeanList);
                    hotGridview.setAdapter(homeHotGoodsAdapter);
                    // The row's height follows the grid's content while its width spans the list.
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }else{
                    // Zero width and height keep an empty row from taking space; visibility is
                    // left unchanged.
                    param.height = 0;
                    param.width = 0;
                }
                parentView.setLayoutParams(param);
            }else{
                param.height = 0;
                param.width = 0;
                parentView.setLayoutParams(param);
            }
        }else{
            param.height = 0;
            param.width = 0;
            parentView.setLayoutParams(param);
        }
    }
}

/*
 * Shows category tiles in a grid and opens a category's list page when one is tapped. The host
 * must call findViews once the layout's children exist, because it looks up the grid and attaches
 * the click handler. Only after that may it call setData, which builds a fresh adapter and hands
 * it to that grid. A tap stores the tapped item's id in the static
 * GenAndApplication.sCommoditySelfId before navigating, and HotLayout later reads that id as its
 * fallback shelf id.
 */
package com.garnora.android.client.module.commoditypage.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityTypeBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityListPageActivity;
import com.garnora.android.client.module.commoditypage.adapter.ComodityItemBenefitAdapter;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CHGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 左滑性价比页面得商品
 *
 */
public class BenifitLayout extends LinearLayout {

    /**
     * Set only by the two-argument constructor; setData uses it to build the adapter.
     */
    private Context mContext;


    private CHGridView gridView;

    private ComodityItemBenefitAdapter comodityItemAdapter;



    public BenifitLayout(Context context) {
        super(context);

    }

    public BenifitLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    public void findViews() {

        // Must run after inflation so R.id.gridview resolves; setData depends on this field being
        // set.
        gridView = (CHGridView) findViewById(R.id.gridview);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Reads the item through the grid's current adapter, so it always reflects the
                // latest setData call.
                CommodityTypeBean typeBean = (CommodityTypeBean) parent.getAdapter().getItem(position);
                ActivityTransferData data = new ActivityTransferData();
                data.mCommodityTypeBean = typeBean;
                // Global shared state: overwritten on every tap here, and read by HotLayout as the
                // shelf id for items that carry none.
                GenAndApplication.sCommoditySelfId = typeBean.id;
                ActivityNavigationManager.getInstance().goActivity(parent.getContext(), CommodityListPageActivity.class, data);
                NBSEventTraceEngine.onItemClickExit();
            }
        });


    }

    public void setData(List<CommodityCategory> categories) {
        // A new adapter on each call replaces the old one, so the grid shows only the categories
        // from the latest call.
        comodityItemAdapter = new ComodityItemBenefitAdapter(mContext);
        comodityItemAdapter.setDatas(categories);


        gridView.setAdapter(comodityItemAdapter);
    }
}

/*
 * Shows hot-selling items in a grid and opens the detail page for a tapped item. findViews must
 * come first to bind the grid and its click handler; setData then builds a new CommodityHotAdapter
 * from the categories and attaches it. On a tap the item is read from hotAdapter. If the item has
 * no shelf id, it borrows GenAndApplication.sCommoditySelfId, the id stored by the last category
 * tap in BenifitLayout or TypeLayout, before it is handed to CommodityDetailsActivity.
 */
package com.garnora.android.client.module.commoditypage.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garnora.android.client.GenAndApplication;
import com.garnora.android.client.R;
import com.garnora.android.client.model.ActivityTransferData;
import com.garnora.android.client.model.CommodityBean;
import com.garnora.android.client.module.commoditypage.activity.CommodityDetailsActivity;
import com.garnora.android.client.module.commoditypage.adapter.CommodityHotAdapter;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CHGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 首页热卖商品
 *
 */
public class HotLayout extends LinearLayout {

    /**
     * Set by both constructors, since the one-argument form delegates; used both for the adapter
     * and for navigation.
     */
    private Context mContext;


    private CHGridView gridView;

    //商品的adapter
    private CommodityHotAdapter hotAdapter;

    public HotLayout(Context context) {
        this(context, null);

    }

    public HotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }


    public void findViews() {

        gridView = (CHGridView) findViewById(R.id.gridview);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);

                // Reads from hotAdapter, the adapter installed by the most recent setData call.
                CommodityBean commodityBean = (CommodityBean) hotAdapter
                        .getItem(position);

                ActivityTransferData data = new ActivityTransferData();
                // 商品没有货架id时，使用当前的货架id
                if(TextUtils.isEmpty(commodityBean.shelfId)){
                    // The bean returned by the adapter is changed in place, not copied first; for
                    // example, an empty shelfId with a stored global id of 7 becomes 7.
                    commodityBean.shelfId = GenAndApplication.sCommoditySelfId;
                }

                data.mCommodityBean = commodityBean;

                // Navigates with the layout's own context rather than the grid's.
                ActivityNavigationManager.getInstance().goActivity(mContext,
                        CommodityDetailsActivity.class, data);
                NBSEventTraceEngine.onItemClickExit();

            }

        });

    }

    public void setData(List<CommodityCategory> categories) {
        // Each call replaces the adapter, so hotAdapter always matches what the grid shows.
        hotAdapter = new CommodityHotAdapter(mContext);

        hotAdapter.setDatas(categories);

        gridView.setAdapter(hotAdapter);
    }
}

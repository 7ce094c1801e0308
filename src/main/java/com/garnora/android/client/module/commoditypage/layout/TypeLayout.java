/*
 * Shows commodity types in a grid and opens the list page for a tapped type. findViews binds the
 * grid and its click handler. The handler takes the tapped CommodityTypeBean from the grid's
 * adapter, records its id in GenAndApplication.sCommoditySelfId (which HotLayout later reads as a
 * fallback shelf id), and navigates to CommodityListPageActivity. setData installs no data itself;
 * it only asks categoryAdapter to refresh when the first category in the list is present.
 */
package com.garnora.android.client.module.commoditypage.layout;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.garnora.android.client.module.commoditypage.adapter.CommodityCategoryAdapter;
import com.garnora.android.client.module.commoditypage.entity.CommodityCategory;
import com.garnora.android.client.utils.ActivityNavigationManager;
import com.garnora.android.client.widget.CHGridView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class TypeLayout extends LinearLayout {

    private Context mContext;


    private CHGridView gridView;

    private CommodityCategoryAdapter categoryAdapter;


    /**
     * Delegates so that mContext is set whichever constructor the inflater or a caller uses.
     */
    public TypeLayout(Context context) {
        this(context, null);
    }

    public TypeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    public void findViews() {
        // Must run after the children exist, since R.id.gridview is looked up here.
        gridView = (CHGridView) findViewById(R.id.gridview);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Uses parent.getAdapter(), so it works with whatever adapter the grid currently
                // holds.
                CommodityTypeBean typeBean = (CommodityTypeBean) parent
                        .getAdapter().getItem(position);
                ActivityTransferData data = new ActivityTransferData();
                data.mCommodityTypeBean = typeBean;
                // Shared global: overwritten on each type tap and read by HotLayout when an item
                // has no shelf id.
                GenAndApplication.sCommoditySelfId= typeBean.id;
                ActivityNavigationManager.getInstance().goActivity(
                        parent.getContext(), CommodityListPageActivity.class, data);
                NBSEventTraceEngine.onItemClickExit();

            }

        });

    }

    public void setData(List<CommodityCategory> categories) {
        final CommodityCategory category;
        // Null or empty input returns at once; otherwise only element 0 is examined, so a list of
        // [null, x] does nothing because its first entry is null.
        if(categories != null && categories.size() > 0)
            category = categories.get(0);
        else
            return;
        if (category != null) {
            // The categories themselves are not passed to the adapter here; only a redraw is
            // requested.
            categoryAdapter.notifyDataSetChanged();
        }

    }


}

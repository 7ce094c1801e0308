/*
 * Wraps a ListView of regions in a FrameLayout and reports a tapped region by posting its
 * StoreServiceCondition.Region on RxBus. The owner inflates the layout, calls findViews to create
 * the adapter, and then calls setData to fill it. onDestory releases the adapter and the Activity
 * reference.
 */
package com.garnora.android.client.module.mallpage.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.module.mallpage.adapter.CityFilterAdapter;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class CityFilterLayout extends FrameLayout implements AdapterView.OnItemClickListener{

    private Activity activity;
    private ListView cityList;
    private CityFilterAdapter cityAdapter;

    public CityFilterLayout(Context context) {
        this(context,null);
    }

    public CityFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because of this cast, the view can only be created with an Activity context; any other
        // Context throws ClassCastException.
        activity = (Activity) context;

    }

    /**
     * Call after inflation and before setData, which uses cityAdapter.
     */
    public void findViews(){
        cityList = (ListView) findViewById(R.id.city_listview);
        cityAdapter = new CityFilterAdapter(activity);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(this);
    }

    public void setData(List<StoreServiceCondition.Region> regionList){
        // A null or empty list is ignored, and a non-empty list is passed to the adapter's
        // addData.
        if(regionList != null && regionList.size()>0) {
            cityAdapter.addData(regionList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The item is read from the list's own adapter at the tapped position and cast to Region
        // before being posted.
        StoreServiceCondition.Region region = (StoreServiceCondition.Region) parent.getAdapter().getItem(position);
        RxBus.getInstance().post(region);
        NBSEventTraceEngine.onItemClickExit();
    }

    public void onDestory(){
        if(cityAdapter != null){
            cityAdapter.onDestory();
        }

        // Dropping the Activity reference lets it be collected after destruction; calling
        // findViews after this would give the adapter a null Activity.
        if(null != activity){
            activity = null;
        }
    }
}

/*
 * Filter panel offering four distance choices. The constructor builds Distance items from two
 * parallel arrays, and findViews puts them into the ListView and registers this layout as the
 * click listener. A tap posts the chosen item on RxBus under code 10 for any subscriber that
 * filters by distance. findViews must be called after the layout's children exist.
 */
package com.garnora.android.client.module.userpage.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.garnora.android.client.module.userpage.adapter.MallDistanceFilterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城中选择距离筛选
 */
@NBSInstrumented
public class Mall_DistanceFilterLayout extends FrameLayout implements AdapterView.OnItemClickListener{
    private ListView distanceListView;
    private MallDistanceFilterAdapter distanceAdapter;
    private List<StoreServiceCondition.Distance> distanceList = new ArrayList<>();
    /**
     * Parallel to distanceId: entry i of each array forms one Distance, so a new option needs a
     * label and an id at the same index; the loop runs to distanceName.length, so a shorter
     * distanceId throws ArrayIndexOutOfBoundsException.
     */
    private String[] distanceName = {"不限制距离","2公里范围内","5公里范围内","10公里范围内"};
    private String[] distanceId = {"0","2000","5000","10000"};
    private Context activity;



    public Mall_DistanceFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity =context;
        // Example: i = 2 pairs the third label with id "5000".
        for (int i = 0; i < distanceName.length; i++) {
            StoreServiceCondition.Distance distance = new StoreServiceCondition.Distance();
            distance.distance = distanceName[i];
            distance.id = distanceId[i];
            distanceList.add(distance);
        }
    }

    public Mall_DistanceFilterLayout(Context context) {
        this(context, null);
    }

    public void findViews() {
        // findViewById returns null while the child with this id is not yet inflated, and
        // setAdapter below would then throw a NullPointerException.
        distanceListView = (ListView) findViewById(R.id.distance_listview);
        distanceAdapter = new MallDistanceFilterAdapter(activity);
        distanceAdapter.addData(distanceList);
        distanceListView.setAdapter(distanceAdapter);
        distanceListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and exit calls bracket the handler for the instrumentation agent and must stay
        // paired.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Reads the item from the adapter, not from distanceList, so the posted object is whatever
        // the adapter holds at that position.
        StoreServiceCondition.Distance distance = (StoreServiceCondition.Distance)parent.getAdapter().getItem(position);
        // Subscribers to code 10 receive the Distance with both its label and its id.
        RxBus.getInstance().post(10,distance);
        NBSEventTraceEngine.onItemClickExit();
    }
}

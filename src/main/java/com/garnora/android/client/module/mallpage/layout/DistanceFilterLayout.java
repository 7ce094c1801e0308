/*
 * Shows distance options in a ListView inside a FrameLayout and posts the tapped
 * StoreServiceCondition.Distance on RxBus. findViews must run after inflation and before setData,
 * because setData uses the adapter that findViews creates.
 */
package com.garnora.android.client.module.mallpage.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.module.mallpage.adapter.DistanceFilterAdapter;
import com.garnora.android.client.module.mallpage.entity.response.StoreServiceCondition;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class DistanceFilterLayout extends FrameLayout implements AdapterView.OnItemClickListener{

    private Context context;
    private ListView distanceListView;
    private DistanceFilterAdapter distanceAdapter;

    public DistanceFilterLayout(Context context) {
        this(context,null);
    }

    public DistanceFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any Context is kept as given, and the adapter created in findViews receives it.
        this.context = context;

    }

    public void findViews(){
        distanceListView = (ListView) findViewById(R.id.distance_listview);
        distanceAdapter = new DistanceFilterAdapter(context);
        distanceListView.setAdapter(distanceAdapter);
        distanceListView.setOnItemClickListener(this);
    }

    public void setData(List<StoreServiceCondition.Distance> distances){
        // A null or empty list leaves the adapter unchanged.
        if(distances != null && distances.size()>0) {
            distanceAdapter.addData(distances);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The posted object is whatever the adapter returns for the tapped row, cast to Distance.
        StoreServiceCondition.Distance distance = (StoreServiceCondition.Distance) parent.getAdapter().getItem(position);
        RxBus.getInstance().post(distance);
        NBSEventTraceEngine.onItemClickExit();
    }
}

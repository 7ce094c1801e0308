/*
 * A full-screen store-service filter popup shown from the top of the screen. updateView passes
 * service beans to an adapter that holds a reference to this popup. The clear button empties the
 * adapter, closes the popup and posts an UpdateServiceList with a null bean on RxBus so
 * subscribers drop the current filter. A tap released inside the band covered by emptyView's
 * height also closes it.
 */
package com.garnora.android.client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.ShopServiceListBean;
import com.garnora.android.client.module.mallpage.adapter.StoreServiceSelectAdapter;
import com.garnora.android.client.module.mallpage.entity.UpdateServiceList;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class StoreServiceSelectPopuwindow extends PopupWindow implements View.OnClickListener{


	private ListView listView;
	private StoreServiceSelectAdapter areaListAdapter;
	private TextView clearTv;

	public StoreServiceSelectPopuwindow(Context context) {
		super();
		init(context);
	}

	private void init(Context context) {
		// The adapter receives this popup.
		areaListAdapter = new StoreServiceSelectAdapter(this);
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_store_service_select, null);
		listView= (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(areaListAdapter);

		clearTv= (TextView) view.findViewById(R.id.clear_tv);
		clearTv.setOnClickListener(this);

		final View emptyView=view.findViewById(R.id.emptyView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setContentView(view);



		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The check measures y from the root's top using only emptyView's height. Example:
				// with a 300px emptyView, a release at y=120 dismisses and one at y=400 does not.
				int height = emptyView.getHeight();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes all touches on the root view, so the dismissal above is the only thing
				// they trigger.
				return true;
			}
		});
	}


	public void updateView(List<ShopServiceListBean> cityList) {
		areaListAdapter.setData(cityList);
	}
	public void showPopu(View view){
		// Shows the popup at the top of the anchor's window rather than as a drop-down, which fits
		// the dismiss band being measured from the top.
		showAtLocation(view,Gravity.TOP,0,0);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v.getId()==R.id.clear_tv){
			areaListAdapter.clear();
			dismiss();

			UpdateServiceList updateServiceList=new UpdateServiceList();
			// A null bean is what tells subscribers to clear their selection instead of applying a
			// new one.
			updateServiceList.bean=null;
			RxBus.getInstance().post(updateServiceList);
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

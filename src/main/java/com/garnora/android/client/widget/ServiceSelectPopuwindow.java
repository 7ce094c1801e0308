/*
 * A full-screen, focusable service-type picker that shows a list as a drop-down below an anchor
 * view. Callers pass items to updateView and then call show(), which builds the adapter from those
 * items and the current type. Row taps go to the listener given to setOnCustomItemClickListener. A
 * tap released below the list's top edge closes it.
 */
package com.garnora.android.client.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garnora.android.client.R;
import com.garnora.android.client.module.userpage.adapter.ServiceTypeListAdapter;
import com.garnora.android.client.module.userpage.entity.ServiceTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceSelectPopuwindow extends PopupWindow {
	private Context mContext;
	private ListView listView;
	private ServiceTypeListAdapter areaListAdapter;
	/**
	 * Backing list handed to the adapter, whose contents updateView replaces in place.
	 */
	private List<ServiceTypeBean> cityData = new ArrayList<>();
	private ServiceTypeBean currentType;

	public ServiceSelectPopuwindow(Context context,ServiceTypeBean currentType) {
		super();
		this.mContext=context;
		this.currentType=currentType;
		init(mContext);
	}

	private void init(Context context) {
		this.mContext=context;
		View	view = LayoutInflater.from(context).inflate(
				R.layout.layout_servicetype_popuwindow, null);
		listView= (ListView) view.findViewById(R.id.listView);

		// Lets the list shrink to its rows, leaving the area beneath it free as a tap-to-close
		// region.
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		listView.setLayoutParams(lp);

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
				// Example: if the list starts at y=120, a release at y=400 dismisses and a release
				// at y=50 does not. Returning true consumes every touch on the root.
				int height = listView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	public void setOnCustomItemClickListener(AdapterView.OnItemClickListener listener){
		listView.setOnItemClickListener(listener);
	}

	public void updateView(List<ServiceTypeBean>cityList) {
		// Copies the items instead of keeping the caller's list, so later changes to that list do
		// not reach the adapter.
		cityData.clear();
		cityData.addAll(cityList);
		update();

	}
	public void show(View view){
		// A new adapter is made on every show, so it reflects the last updateView call and the
		// type given to the constructor.
		areaListAdapter = new ServiceTypeListAdapter(mContext, cityData,currentType);
		listView.setAdapter(areaListAdapter);
		showAsDropDown(view);
	}
}

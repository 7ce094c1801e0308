/*
 * Binds one city row to a HotCityResponse and shows its name. A tap stores the city's parent name,
 * name, id and coordinates through SpManager, then posts a LocationMessage on RxBus with the name
 * and coordinates. It then finishes the host activity, so picking a city closes the list screen.
 */
package com.garnora.android.client.module.homepage.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.garnora.android.client.R;
import com.garnora.android.client.common.RxBus;
import com.garnora.android.client.model.HotCityResponse;
import com.garnora.android.client.module.homepage.entity.LocationMessage;
import com.garnora.sdk.utils.SpManager;

public class CityHolder extends BaseViewHolder<HotCityResponse>{
    TextView tvCity;
    private Activity mContext;
    public CityHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_city_list);
        // The parent's context is cast to Activity, so this holder only works in a list hosted
        // directly by an Activity; finish is called on it after a tap.
        mContext = (Activity) itemView.getContext();
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tvCity = (TextView) findViewById(R.id.tvName);
    }

    @Override
    public void setData(HotCityResponse data) {
        super.setData(data);
        tvCity.setText(data.name);
    }

    @Override
    public void onItemViewClick(HotCityResponse data) {
        super.onItemViewClick(data);
        // The bus message carries only name and coordinates, so the province name and city id
        // reach other code only through these stored keys.
        SpManager.putStringValue("clickprovience",data.parentName);
        SpManager.putStringValue("clickcity",data.name);
        SpManager.putStringValue("click_city_id",data.id);
        SpManager.putStringValue("location_lat",data.latitude);
        SpManager.putStringValue("location_lng",data.longitude);
        LocationMessage locationMessage = new LocationMessage();
        locationMessage.city = data.name;
        locationMessage.latitude = data.latitude;
        locationMessage.longitude = data.longitude;
        RxBus.getInstance().post(locationMessage);
        mContext.finish();
    }
}

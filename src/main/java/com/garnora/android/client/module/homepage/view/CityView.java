/*
 * Same shape as the city-list callbacks: a hot-city list on success, a bare failure signal.
 */
package com.garnora.android.client.module.homepage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.HotCityResponse;

import java.util.List;

public interface CityView extends IBaseView {

    void getCitySuccess(List<HotCityResponse> responsesDatas);

    void getCityFailure();
}

/*
 * Callbacks for a city list load: success receives the hot-city responses, failure carries no
 * data.
 */
package com.garnora.android.client.module.homepage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.model.HotCityResponse;

import java.util.List;

/**
 * Title: CityListView
 */
public interface CityListView extends IBaseView {

  void getCityListSuccess(List<HotCityResponse> responses);

  void getCityListFailure();
}

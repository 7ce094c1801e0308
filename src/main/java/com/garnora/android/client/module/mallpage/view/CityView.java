/*
 * Callback contract through which city-list loading reports either the loaded cities or a failure.
 */
package com.garnora.android.client.module.mallpage.view;

import com.garnora.android.client.module.mallpage.entity.response.CityResponse;

import java.util.List;

public interface CityView {
    void getCityListSuccess(List<CityResponse> results);
    void getCityListFailure();
}

/*
 * Callbacks used by ServicePresenter; an empty list arrives through the success method after
 * emptyData.
 */
package com.garnora.android.client.module.userpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.userpage.entity.ServiceResponse;

import java.util.List;

public interface ServiceView extends IBaseView {

    void getServiceListSuccess(List<ServiceResponse> serviceResponse);

    void getServiceListFailure();
}

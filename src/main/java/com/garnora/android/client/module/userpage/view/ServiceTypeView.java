/*
 * Callbacks used by ServiceTypePresenter; an empty type list arrives through the success method.
 */
package com.garnora.android.client.module.userpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.userpage.entity.ServiceTypeBean;

import java.util.List;

public interface ServiceTypeView extends IBaseView {

    void getServiceTypeListSuccess(List<ServiceTypeBean> serviceResponse);

    void getServiceTypeListFailure();
}

/*
 * Callbacks for a service log screen, which receives either the list of log entries or a plain
 * failure.
 */
package com.garnora.android.client.module.userpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.userpage.entity.PackageLogBean;

import java.util.List;

public interface ServiceLogView extends IBaseView {
    void getServiceLogSuccess(List<PackageLogBean> packageResponse);

    void getServiceLogFailure();
}

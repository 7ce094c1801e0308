/*
 * Callbacks for a package screen, which receives either the list of packages or a plain failure.
 */
package com.garnora.android.client.module.userpage.view;

import com.garnora.android.client.chbase.ui.view.IBaseView;
import com.garnora.android.client.module.userpage.entity.PackageResponse;

import java.util.List;

public interface PackageView extends IBaseView {

    void getPackageSuccess(List<PackageResponse> packageResponse);

    void getPackageFailure();
}

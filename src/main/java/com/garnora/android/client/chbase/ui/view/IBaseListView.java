/*
 * Callbacks a list screen gets: a page of data with a total count, a network error, empty data or
 * a general error.
 */
package com.garnora.android.client.chbase.ui.view;

import com.garnora.android.client.chbase.model.BaseResponse;

public interface IBaseListView<M extends BaseResponse> {

	public void onGetListData(int totalCount, M response);
	public void networkError();
	public void emptyData();
	public void error();
}

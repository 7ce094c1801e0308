/*
 * Operations to show and hide the loading, network-error and empty layouts, plus a loading state
 * the user cannot cancel.
 */
package com.garnora.android.client.chbase.ui.view;

public interface IStateView {


	public void showLoadingLayout();

	public void dismissLoadingLayout();

	public void showNetworkErrorLayout();

	public void hideNetworkErrorLayout();

	public void showEmptyLayout();

	public void hideEmptyLayout();

	public void showCanNotCancelLoading();

}

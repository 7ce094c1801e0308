/*
 * Callbacks a screen gets to show and hide loading, report network or message errors, and show or
 * dismiss an empty state.
 */
package com.garnora.android.client.chbase.ui.view;

public interface IBaseView {
	
	public void showLoading();
	
	public void hideLoading();
	
	public void networkError();
	
	public void error(String msg);
	
	public void emptyData();
	
	public void dismissEmptyData();
}

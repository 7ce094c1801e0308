/*
 * Receives a failure either as display text or as a parsed error object.
 */
package com.garnora.android.client.utils;

import com.garnora.android.client.model.ErrorBean;

public interface ErrorCallback {
	void callBack(String msg);
	void callBack(ErrorBean error);
}

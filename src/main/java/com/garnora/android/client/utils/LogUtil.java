/*
 * Logging wrapper held in one enum constant. v, d and i log only while isDebug is on and the tag
 * is not in mIgnoreTags. e and w check only isDebug, and they prefix the message with the calling
 * class, line and method found by getLogPointInfo.
 */
package com.garnora.android.client.utils;

import android.util.Log;

import java.util.ArrayList;

public enum  LogUtil {

	Instance;

	public boolean isDebug = true;

	private ArrayList<String> mIgnoreTags = new ArrayList<String>();

	/**
	 * Walks the current stack and returns the first frame that is not native, not Thread and not
	 * LogUtil, formatted as Class[ line : method ], or an empty string if no such frame remains.
	 */
	private static String getLogPointInfo() {
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();

		if (sts == null) {
			return "";
		}

		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}
			String mClassName = st.getClassName();
			if (mClassName.equals(Thread.class.getName())) {
				continue;
			}
			if (mClassName.equals(LogUtil.class.getName())) {

				continue;
			}

			return (mClassName + "[ " + st.getLineNumber() + " : " + st.getMethodName() + " ]");
		}

		return "";
	}

	public void v(String tag, String message) {

		if (isDebug(tag)) {
			Log.v(tag, message);
		}
	}

	public void d(String tag, String message) {

		if (isDebug(tag)) {
			Log.d(tag, message);
		}
	}

	public void e(String tag, String message) {
		if (isDebug) {
			message = getLogPointInfo() + "\n" + message;
			Log.e(tag, message);
		}
	}

	public void w(String tag, String message) {
		if (isDebug) {
			message = getLogPointInfo() + "\n" + message;
			Log.w(tag, message);
		}
	}

	public void i(String tag, String message) {
		if (isDebug(tag)) {
			Log.i(tag, message);
		}
	}

	/**
	 * True only when logging is on and the tag is not ignored.
	 */
	private boolean isDebug(String tag) {
		if (isDebug && !mIgnoreTags.contains(tag)) {
			return true;
		} else {
			return false;
		}
	}
}

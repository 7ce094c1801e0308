/*
 * Static logging front end. Most methods pass to LogUtilsCore under the fixed tag, while the
 * one-argument d and json(String) go to the Logger library instead.
 */
package com.garnora.sdk.log;

import com.orhanobut.logger.Logger;

@SuppressWarnings("RedundantModifier")
public class LogUtils {

  public static final String DEFAULT_LOG_TAG = "memebox";

  public static void d(String tag, String text) {
    LogUtilsCore.d(tag, text);
  }

  public static void d(String format, Object... args) {
    LogUtilsCore.d(DEFAULT_LOG_TAG, format, args);
  }

  /**
   * Goes straight to Logger, so it ignores LogUtilsCore.DEBUG and adds no caller prefix.
   */
  public static void d(String ms) {
    Logger.d(ms);
  }

  public static void i(String msg) {
    LogUtilsCore.i(DEFAULT_LOG_TAG, msg);
  }

  public static void e(String msg, Throwable e) {
    LogUtilsCore.e(DEFAULT_LOG_TAG, msg, e);
  }

  public static void w(String msg) {
    LogUtilsCore.w(DEFAULT_LOG_TAG, msg);
  }

  public static void json(String json) {
    Logger.json(json);
  }

  public static void json(String tag, String msg) {
  }

}

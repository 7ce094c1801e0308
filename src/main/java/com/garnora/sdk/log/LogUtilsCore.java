/*
 * Writes Android log entries only while DEBUG is true. Each entry is prefixed with the class,
 * method and line of a caller frame, and dStack also appends the whole current thread stack. Apart
 * from that, writeToFile appends a timestamped line to a text file under external storage,
 * creating the file through FileUtils on each call. writeToFile does not check DEBUG.
 */
package com.garnora.sdk.log;

import android.os.Environment;
import android.util.Log;

import com.garnora.sdk.file.FileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LogUtilsCore {

  /**
   * Off by default, so every Log-based method does nothing until this is set to true.
   */
  public static boolean DEBUG = false;

  public static final String SPACE = " ";
  /**
   * A minute-resolution stamp used both as the line prefix and as the file name, so lines written
   * within the same minute share one file.
   */
  private static SimpleDateFormat dateFormat =
      new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
  private static String logPath = null;
  private static final String LOG_DIR = "memebox/api_logs/";

  public static void d(String tag, String msg) {
    if (DEBUG) {
      Log.d(tag, buildMessage(false, msg));
    }
  }

  public static void dStack(String tag, String format, Object... args) {
    if (DEBUG) {
      String msg = String.format(format, args);
      Log.d(tag, buildMessage(true, msg));
    }
  }

  public static void d(String tag, String format, Object... args) {
    if (DEBUG) {
      String msg = String.format(format, args);
      Log.d(tag, buildMessage(false, msg));
    }
  }

  public static void i(String tag, String msg) {
    if (DEBUG) {
      Log.i(tag, buildMessage(false, msg));
    }
  }

  public static void e(String tag, String msg, Throwable tr) {
    if (DEBUG) {
      Log.e(tag, buildMessage(false, msg), tr);
    }
  }

  public static void w(String tag, String msg) {
    if (DEBUG) {
      Log.w(tag, buildMessage(false, msg));
    }
  }

  public static String buildMessage(boolean logStack, String msg) {
    // Index 0 is buildMessage and 1 is the LogUtilsCore method that called it, so index 2 is that
    // method's caller. A call through LogUtils.d(tag, text) therefore reports LogUtils.d.
    StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();

    String clazz = caller.getClassName();
    String method = caller.getMethodName();
    int line = caller.getLineNumber();

    StringBuilder sb = new StringBuilder();
    // Produces, for example, "Foo.bar(): [42]hello" plus a newline, with no space between the
    // bracketed line number and the message.
    sb.append(clazz).
        append(".").
        append(method).
        append("(): ")
        .append("[")
        .append(line)
        .append("]")
        .append(msg)
        .append("\n");

    if (logStack) {
      for (StackTraceElement ste : stackTraceElements) {
        sb.append(ste).append("\n");
      }
    }
    return sb.toString();
  }
  public static void writeToFile(String type, String tag, String msg) {
    // Resolves the path on every call, so output moves to a new file when the minute changes.
    logPath = createLogFile();
    String logMsg = dateFormat.format(new Date()) + SPACE + type + SPACE + tag + SPACE + msg + "\n";
    writeToLocal(logMsg, logPath);
  }

  private static void writeToLocal(String logMsg, String logPath) {
    BufferedWriter out = null;
    try {
      // Opens in append mode, so writes in the same minute pile up in one file. Errors are only
      // printed and never propagated.
      out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logPath, true)));
      out.write(logMsg);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

  }

  private static String createLogFile() {
    String fullPath = "";
    String fileName = dateFormat.format(new Date()) + ".txt";
    fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
        + LOG_DIR + fileName;
    FileUtils.createFileByPath(fullPath);
    return fullPath;
  }

}

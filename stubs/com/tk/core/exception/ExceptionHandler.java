// Stand-in for the runtime's error reporting: it writes each report to the log.
package com.tk.core.exception;

import android.util.Log;

public final class ExceptionHandler {
  public static void handleException(Throwable e, Object reportInfo) {
    Log.e("TKException", "bundle " + reportInfo, e);
  }

  public static void reportException(Exception e, Object reportInfo) {
    Log.w("TKException", "bundle " + reportInfo, e);
  }

  public static void handleJsException(Object jsRuntime, Exception e) {
    Log.e("TKException", "script error", e);
  }
}

// Stand-in for the runtime's logger.
package com.tk.core.log;

import android.util.Log;

public final class LogUtil {
  public static void logError(String tag, Throwable e) {
    Log.e(tag, String.valueOf(e.getMessage()), e);
  }
}

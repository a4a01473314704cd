// Stand-in for the runtime's debug switch: the stand-in always runs as a debug build.
package com.tk.core.utils;

public final class DebugUtil {
  public static boolean isDebug() {
    return true;
  }
}

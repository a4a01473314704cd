// Stand-in for the runtime's file helpers.
package com.tk.core.utils;

import java.io.File;

public final class FileUtil {
  public static boolean isFileExists(String path) {
    return path != null && new File(path).isFile();
  }
}

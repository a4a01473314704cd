// Stand-in for the script runtime's init params of a native component (the runtime is a host that
// is not served): the Context the view lives in and the folder of the script bundle.
package com.kuaishou.tk.export;

import android.content.Context;

public final class NativeModuleInitParams {
  private final Context context;
  private final String bundlePath;

  /** bundlePath ends with the separator, as paths inside the bundle are appended to it. */
  public NativeModuleInitParams(Context context, String bundlePath) {
    this.context = context;
    this.bundlePath = bundlePath;
  }

  public Context getContext() {
    return context;
  }

  public String getBundlePath() {
    return bundlePath;
  }
}

// Stand-in for the DUOT ad SDK, which is not served: it has no ad to show, so every splash load
// reports onLoadFailed to the lifecycle given by setADLifeCycle.
package com.dout.sdk.duotsdk;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public final class DUOTSDK {

  public static SplashLoader createSplashLoader() {
    return new SplashLoader();
  }

  public static final class SplashLoader {
    private ADLifeCycle lifeCycle;

    public SplashLoader setADLifeCycle(ADLifeCycle lifeCycle) {
      this.lifeCycle = lifeCycle;
      return this;
    }

    public void loadAndShowSplashAd(Activity activity, String adId, ViewGroup container,
        SplashAdCallback callback) {
      Log.i("DUOTSDK", "no splash ad for " + adId);
      if (lifeCycle != null) {
        lifeCycle.onLoadFailed("0", "no ad");
      }
    }
  }

  public interface ADLifeCycle {
    void onLoadSuccess();

    void onLoadFailed(String code, String message);

    void onShowSuccess();

    void onShowFailed(String code, String message);

    void onAdClicked();

    void onAdClosed();

    void startDown();
  }

  public interface SplashAdCallback {
    void onAdTimeOver();

    void onAdSkip();
  }
}

// Stand-in for the runtime's shaded Lottie factory: the real factory under the shaded short names.
package com.tachikoma.lottie;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class LottieCompositionFactory {

  /** From an asset. */
  public static LottieTask<LottieComposition> c(Context context, String fileName) {
    return new LottieTask<>(com.airbnb.lottie.LottieCompositionFactory.fromAsset(context, fileName));
  }

  /** From a JSON file. */
  public static LottieTask<LottieComposition> X(String path) {
    try {
      return a(new FileInputStream(path), path);
    } catch (FileNotFoundException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** From a JSON stream. */
  public static LottieTask<LottieComposition> a(InputStream stream, String cacheKey) {
    return new LottieTask<>(com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStream(stream, cacheKey));
  }

  /** From a URL. */
  public static LottieTask<LottieComposition> b(Context context, String url) {
    return new LottieTask<>(com.airbnb.lottie.LottieCompositionFactory.fromUrl(context, url));
  }
}

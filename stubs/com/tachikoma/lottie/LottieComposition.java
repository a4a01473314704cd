// Stand-in for the runtime's shaded Lottie composition: it carries the real Lottie composition.
package com.tachikoma.lottie;

public final class LottieComposition {
  final com.airbnb.lottie.LottieComposition composition;

  LottieComposition(com.airbnb.lottie.LottieComposition composition) {
    this.composition = composition;
  }
}

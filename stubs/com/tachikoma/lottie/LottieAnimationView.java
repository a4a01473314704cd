// Stand-in for the runtime's shaded Lottie view: the real Lottie view under the shaded short names.
package com.tachikoma.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;

public class LottieAnimationView extends com.airbnb.lottie.LottieAnimationView {

  public LottieAnimationView(Context context) {
    super(context);
  }

  public void setComposition(LottieComposition composition) {
    setComposition(composition.composition);
  }

  /** Play. */
  public void je() {
    playAnimation();
  }

  /** Resume. */
  public void jf() {
    resumeAnimation();
  }

  /** Cancel. */
  public void jg() {
    cancelAnimation();
  }

  /** Pause. */
  public void jh() {
    pauseAnimation();
  }

  public void a(ValueAnimator.AnimatorUpdateListener listener) {
    addAnimatorUpdateListener(listener);
  }

  public void a(Animator.AnimatorListener listener) {
    addAnimatorListener(listener);
  }
}

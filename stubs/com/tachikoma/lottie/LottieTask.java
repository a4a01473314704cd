// Stand-in for the runtime's shaded Lottie load task: the real task, handing on shaded compositions.
package com.tachikoma.lottie;

public final class LottieTask<T> {
  private final com.airbnb.lottie.LottieTask<com.airbnb.lottie.LottieComposition> task;

  LottieTask(com.airbnb.lottie.LottieTask<com.airbnb.lottie.LottieComposition> task) {
    this.task = task;
  }

  /** On success. */
  @SuppressWarnings("unchecked")
  public LottieTask<T> a(LottieListener<T> listener) {
    task.addListener(composition -> listener.onResult((T) new LottieComposition(composition)));
    return this;
  }

  /** On failure. */
  public LottieTask<T> c(LottieListener<Throwable> listener) {
    task.addFailureListener(listener);
    return this;
  }
}

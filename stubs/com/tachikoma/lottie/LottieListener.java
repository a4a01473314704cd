// Stand-in for the runtime's shaded Lottie listener: the real one under the shaded name.
package com.tachikoma.lottie;

public interface LottieListener<T> extends com.airbnb.lottie.LottieListener<T> {
}

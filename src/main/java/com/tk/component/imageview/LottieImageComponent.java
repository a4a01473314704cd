/*
 * Hosts a LottieAnimationView and drives it from script. Each source setter calls reloadAnimation,
 * which chooses a loader by the source's prefix and attaches listeners to the resulting
 * LottieTask; only the newest task's result is acted on. When a composition arrives,
 * onCompositionLoaded installs it, computes frameCount, applies any pending progress, fires the
 * load callback, re-registers the animator listeners that forward to the script callbacks, and
 * replays the play, pause, resume and stop commands queued before loading. Callbacks are held as
 * retained JsValueRefs, which are released when replaced and in unRetainAllJsObj.
 */
package com.tk.component.imageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.kuaishou.tk.export.NativeModuleInitParams;
import com.tk.component.utils.PathUtil;
import com.tk.core.component.BaseComponent;
import com.tk.core.exception.ExceptionHandler;
import com.tk.core.log.LogUtil;
import com.tk.core.utils.DebugUtil;
import com.tk.core.utils.FileUtil;
import com.tk.core.utils.JsValueUtil;
import com.tkruntime.v8.JsValueRef;
import com.tkruntime.v8.V8Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.NumberFormat;
import java.util.LinkedList;

/**
 * Lottie
 */
public final class LottieImageComponent extends BaseComponent {
  /**
   * Read only when src is empty; if filePath is also set, filePath wins.
   */
  @Deprecated
  public String assetName;
  @Deprecated
  public String filePath;
  /**
   * When non-empty, takes priority over assetName and filePath.
   */
  public String src;
  /**
   * Filled by play, pause, stop and resume while no composition is set, then drained in insertion
   * order by runPendingCommands.
   */
  private final LinkedList<String> pendingCommands = new LinkedList<>();
  private JsValueRef<V8Function> startCallback;
  private JsValueRef<V8Function> endCallback;
  private JsValueRef<V8Function> loadCallback;

  private JsValueRef<V8Function> updateCallback;
  private JsValueRef<V8Function> cancelCallback;
  private JsValueRef<V8Function> repeatCallback;
  /**
   * Set by play and resume and cleared by stop; stop returns early and the cancel callback is
   * skipped while it is false.
   */
  private boolean isRunning;
  /**
   * maxFrame minus minFrame of the current composition; it stays 0 until the first load, which is
   * what makes setProgress defer.
   */
  private float frameCount;

  /**
   * Progress in the range 0 to 1 recorded before loading; 0 means none is pending.
   */
  private float pendingProgress;
  /** The latest load. Results of an earlier one that completes later are ignored. */
  private LottieTask<LottieComposition> loadTask;

  public LottieImageComponent(NativeModuleInitParams initParams) {
    super(initParams);
  }

  private static LottieAnimationView newLottieView(Context context) {
    return new LottieAnimationView(context);
  }

  @Override
  public final View createView(Context context) {
    return newLottieView(context);
  }

  @Override
  public final boolean usesNativeView() {
    return true;
  }

  /**
   * Reloads on every call, even when the value is unchanged.
   */
  public final void setAssetName(String assetName) {
    this.assetName = assetName;
    reloadAnimation();
  }

  public final void setFilePath(String filePath) {
    this.filePath = filePath;
    reloadAnimation();
  }

  public final void setSrc(String src) {
    this.src = src;
    reloadAnimation();
  }

  /**
   * With src empty, filePath is checked after assetName and overrides it, and a filePath starting
   * with http is fetched as a URL. Otherwise the prefixes are tested in order, and anything
   * unrecognised, such as anim/x.json, is treated as a bundle path. If every source is empty the
   * result stays null and the load callback reports failure. A thrown exception skips
   * handleLoadResult, so loadTask keeps the previous task.
   */
  private void reloadAnimation() {
    LottieTask<LottieComposition> result = null;
    try {
      if (TextUtils.isEmpty(src)) {
        if (!TextUtils.isEmpty(assetName)) {
          result = loadFromAsset(assetName);
        }
        if (!TextUtils.isEmpty(filePath)) {
          result = filePath.startsWith("http") ? loadFromUrl(filePath) : loadFromFile(filePath);
        }
      } else {
        if (src.startsWith("asset://")) {
          result = loadFromAsset(src);
        } else if (src.startsWith("bundle://")) {
          result = loadFromBundle(src);
        } else if (src.startsWith("file://")) {
          result = loadFromFile(src);
        } else if (src.startsWith("https://")
            || src.startsWith("http://")) {
          result = loadFromUrl(src);
        } else {
          result = loadFromBundle(src);
        }
      }
      handleLoadResult(result);
    } catch (Throwable e) {
      ExceptionHandler.handleException(e, getComponentContext().getReportInfo());
    }
  }

  private LottieTask<LottieComposition> loadFromAsset(String imageSrc) {
    // The resource name is taken with PathUtil.getResName and .json is appended before the asset
    // is opened.
    String resName = PathUtil.getResName(imageSrc);
    return LottieCompositionFactory.fromAsset(getContext(), resName + ".json");
  }

  private LottieTask<LottieComposition> loadFromBundle(String imageSrc)
      throws FileNotFoundException {
    imageSrc = PathUtil.getMappedPath(imageSrc, "bundle://");
    // The mapped path is joined to the bundle root by plain concatenation, with no separator added
    // here.
    String finalImagePath = getBundlePath().concat(imageSrc);
    // A missing file returns null, which handleLoadResult reports to script as a failed load.
    if (!FileUtil.isFileExists(finalImagePath)) {
      return null;
    }

    // The full path is passed to Lottie as the cache key for this stream.
    return LottieCompositionFactory.fromJsonInputStream(new FileInputStream(new File(finalImagePath)), finalImagePath);
  }

  private static LottieTask<LottieComposition> loadFromFile(String imageSrc)
      throws FileNotFoundException {
    imageSrc = PathUtil.getMappedPath(imageSrc, "file://");
    if (!FileUtil.isFileExists(imageSrc)) {
      return null;
    }
    return LottieCompositionFactory.fromJsonInputStream(new FileInputStream(new File(imageSrc)), imageSrc);
  }

  private LottieTask<LottieComposition> loadFromUrl(String imageSrc) {
    return LottieCompositionFactory.fromUrl(getContext(), imageSrc);
  }

  private void handleLoadResult(LottieTask<LottieComposition> result) {
    // loadTask is assigned before the listeners are attached, so listeners on any earlier task
    // compare unequal and drop their results.
    loadTask = result;
    if (result == null) {
      invokeCallback(loadCallback, false);
      return;
    }
    result
        .addFailureListener(new LottieListener<Throwable>() {
          @Override
          public void onResult(Throwable throwable) {
            // Ignores failures from a task that a later reload has superseded.
            if (result == loadTask) {
              handleError(throwable);
            }
          }

          private void handleError(Throwable throwable) {
            if (DebugUtil.isDebug()) {
              LogUtil.logError("lottieFail", throwable);
            }
            invokeCallback(loadCallback, false);
          }
        });
    result
        .addListener(new LottieListener<LottieComposition>() {
          @Override
          public void onResult(LottieComposition composition) {
            if (result == loadTask) {
              handleComposition(composition);
            }
          }

          private void handleComposition(LottieComposition composition) {
            onCompositionLoaded(composition);
          }
        });
  }

  protected final void onCompositionLoaded(LottieComposition composition) {
    // A null composition is ignored without firing the load callback.
    if (composition == null) {
      return;
    }
    ((LottieAnimationView) getView()).setComposition(composition);
    // For example, minFrame 0 and maxFrame 120 give a frameCount of 120.
    frameCount = ((LottieAnimationView) getView()).getMaxFrame() - ((LottieAnimationView) getView()).getMinFrame();
    // A pending progress of 0.5 with frameCount 120 and minFrame 0 lands on frame ceil(60) + 0 =
    // 60.
    if (pendingProgress > 0) {
      ((LottieAnimationView) getView()).setFrame((int) (Math.ceil(frameCount * pendingProgress) + ((LottieAnimationView) getView()).getMinFrame()));
    }
    // Fires before the listeners are re-registered and before queued commands replay.
    invokeCallback(loadCallback, true);
    // A later composition replaces these listeners instead of adding a second set.
    ((LottieAnimationView) getView()).removeAllUpdateListeners();
    ((LottieAnimationView) getView()).removeAllAnimatorListeners();
    ((LottieAnimationView) getView()).addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        if (animation == null) {
          return;
        }
        // The fraction is formatted with the default locale to at most two digits and sent as a
        // string, for example 0.4567 becomes 0.46 where the decimal separator is a point.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        invokeCallback(updateCallback, nf.format(animation.getAnimatedFraction()));
      }
    });
    ((LottieAnimationView) getView()).addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        invokeCallback(startCallback, null);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        invokeCallback(endCallback, null);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // The cancel callback is suppressed unless the component considers itself running.
        if (animation == null || !isRunning) {
          return;
        }

        invokeCallback(cancelCallback, null);
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        invokeCallback(repeatCallback, null);
      }
    });
    // Errors from replay are reported instead of escaping the Lottie listener.
    try {
      runPendingCommands();
    } catch (Throwable e) {
      ExceptionHandler.handleException(e, getComponentContext().getReportInfo());
    }
  }

  // Replays the commands queued while no composition was loaded.
  private void runPendingCommands() {
    // The composition is already set at this point, so replayed commands run directly and none is
    // queued again while the list is iterated.
    for (String s : pendingCommands) {
      switch (s) {
        case "play":
          play();
          break;
        case "pause":
          pause();
          break;
        case "resume":
          resume();
          break;
        case "stop":
          stop();
          break;
        default:
          break;
      }
    }
    pendingCommands.clear();
  }

  /**
   * Applied to the view at once rather than queued, so it takes effect even before loading; 0
   * plays a single pass.
   */
  public final void setLoop(boolean loop) {
    if (loop) {
      ((LottieAnimationView) getView()).setRepeatCount(ValueAnimator.INFINITE);
    } else {
      ((LottieAnimationView) getView()).setRepeatCount(0);
    }
  }

  /**
   * Before loading, only the command is queued; the pending progress is applied later in
   * onCompositionLoaded.
   */
  public final void play() {
    if (((LottieAnimationView) getView()).getComposition() != null) {
      // After a progress was applied at load, resumeAnimation is used instead of playAnimation.
      // Either way the pending value is consumed.
      if (pendingProgress == 0) {
        ((LottieAnimationView) getView()).playAnimation();
      } else {
        ((LottieAnimationView) getView()).resumeAnimation();
      }
      // Cleared on every play, so a second play restarts from the beginning.
      pendingProgress = 0;
      isRunning = true;
    } else {
      pendingCommands.add("play");
    }
  }

  public final void pause() {
    if (((LottieAnimationView) getView()).getComposition() != null) {
      // The cancel callback fires here only if the view is animating, before the pause.
      if (((LottieAnimationView) getView()).isAnimating()) {
        invokeCallback(cancelCallback, null);
      }
      ((LottieAnimationView) getView()).pauseAnimation();
    } else {
      pendingCommands.add("pause");
    }
  }

  public final void stop() {
    if (((LottieAnimationView) getView()).getComposition() != null) {
      // A no-op unless play or resume ran, so stop before play does nothing once loaded.
      if (!isRunning) {
        return;
      }
      ((LottieAnimationView) getView()).cancelAnimation();
      ((LottieAnimationView) getView()).setFrame(0);
      // Stopping rewinds to frame 0 but leaves pendingProgress untouched.
      isRunning = false;
    } else {
      pendingCommands.add("stop");
    }
  }

  public final void resume() {
    if (((LottieAnimationView) getView()).getComposition() != null) {
      ((LottieAnimationView) getView()).resumeAnimation();
      isRunning = true;
    } else {
      pendingCommands.add("resume");
    }
  }

  public final void setProgress(float progress) {
    // Values outside the range 0 to 1 are reported and ignored.
    if (progress < 0
        || progress > 1) {
      ExceptionHandler.reportException(new Exception("progress is unavailable"), getComponentContext().getReportInfo());
      return;
    }
    // Before loading, the value is only stored, so setProgress(0) at that point clears any earlier
    // pending value.
    if (frameCount == 0) {
      pendingProgress = progress;
      return;
    }
    ((LottieAnimationView) getView()).setFrame(
        (int) (Math.ceil(frameCount * progress)
            + ((LottieAnimationView) getView()).getMinFrame()));
  }

  @Override
  public final void unRetainAllJsObj() {
    // Releases all six callbacks; the fields still hold their refs, and invokeCallback then skips
    // any whose function is released or invalid.
    super.unRetainAllJsObj();
    JsValueUtil.unRetainJsValue(startCallback);
    JsValueUtil.unRetainJsValue(endCallback);
    JsValueUtil.unRetainJsValue(loadCallback);
    JsValueUtil.unRetainJsValue(updateCallback);
    JsValueUtil.unRetainJsValue(cancelCallback);
    JsValueUtil.unRetainJsValue(repeatCallback);
  }

  public final void setStartCallback(V8Function callback) {
    // The new callback is retained before the old one is released.
    JsValueRef<V8Function> vCallback = JsValueUtil.retainJsValue(callback, this);
    JsValueUtil.unRetainJsValue(this.startCallback);
    this.startCallback = vCallback;
  }

  public final void setEndCallback(V8Function callback) {
    JsValueRef<V8Function> vCallback = JsValueUtil.retainJsValue(callback, this);
    JsValueUtil.unRetainJsValue(this.endCallback);
    this.endCallback = vCallback;
  }

  public final void setLoadCallback(V8Function callback) {
    JsValueRef<V8Function> vCallback = JsValueUtil.retainJsValue(callback, this);
    JsValueUtil.unRetainJsValue(this.loadCallback);
    this.loadCallback = vCallback;
  }

  public final void setUpdateCallback(V8Function callback) {
    JsValueRef<V8Function> vCallback = JsValueUtil.retainJsValue(callback, this);
    JsValueUtil.unRetainJsValue(this.updateCallback);
    this.updateCallback = vCallback;
  }

  public final void setCancelCallback(V8Function callback) {
    JsValueRef<V8Function> vCallback = JsValueUtil.retainJsValue(callback, this);
    JsValueUtil.unRetainJsValue(this.cancelCallback);
    this.cancelCallback = vCallback;
  }

  public final void setRepeatCallback(V8Function callback) {
    JsValueRef<V8Function> vCallback = JsValueUtil.retainJsValue(callback, this);
    JsValueUtil.unRetainJsValue(this.repeatCallback);
    this.repeatCallback = vCallback;
  }

  private void invokeCallback(JsValueRef<V8Function> callback, Object v) {
    // Skips missing, released or invalid functions, so callbacks never set are silent.
    if (callback == null || callback.get() == null) {
      return;
    }
    if (callback.get().isReleased()
        || !JsValueUtil.isV8Valid(callback.get())) {
      return;
    }
    try {
      // Called with a null receiver and one argument; script exceptions are passed to the
      // runtime's exception handler.
      callback.get().call(null, v);
    } catch (Exception e) {
      ExceptionHandler.handleJsException(getJsRuntime(), e);
    }
  }
}

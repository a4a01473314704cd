/*
 * Checks how LottieImageComponent loads from each kind of source, holds commands and progress
 * until a load ends, drops stale loads and reports playback. The loaded Recorder is shared by
 * every component one test makes, so its calls list that test's load results in order.
 */
package com.tk.component.imageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;
import com.github.tvbox.osc.TestSupport;
import com.kuaishou.tk.export.NativeModuleInitParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LottieImageComponentTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final String anim = new File("src/test/assets/anim.json").getAbsolutePath();

  private final Recorder loaded = new Recorder();

  private LottieImageComponent component() {
    // Runs Lottie's parsing on the calling thread, so each setSrc has finished and called back
    // before it returns.
    LottieTask.EXECUTOR = Runnable::run;
    // Without this, a cached composition from an earlier load would be reused instead of parsed
    // again.
    LottieCompositionFactory.clearCache(activity);
    LottieImageComponent lottie = new LottieImageComponent(new NativeModuleInitParams(activity, "src/test/assets/"));
    lottie.setLoadCallback(loaded);
    activity.setContentView(lottie.getView());
    return lottie;
  }

  private LottieAnimationView view(LottieImageComponent lottie) {
    return (LottieAnimationView) lottie.getView();
  }

  @Test
  public void loadsFromEverySource() throws Exception {
    HttpServer server = TestSupport.serve();
    // The asset name works without .json; only the two missing files fail.
    for (String src : new String[] {"asset://anim", "bundle://anim.json", "anim.json", "file://" + anim,
        TestSupport.url(server, "anim.json"), "missing.json", "file:///missing.json"}) {
      component().setSrc(src);
    }
    component().setAssetName("anim");
    component().setFilePath(anim);
    component().setFilePath("/missing.json");
    server.stop(0);
    assertEquals(List.of(true, true, true, true, true, false, false, true, true, false), loaded.calls);
  }

  @Test
  public void commandsAndProgressBeforeLoadApplyAfterIt() {
    LottieImageComponent lottie = component();
    Recorder started = new Recorder();
    lottie.setStartCallback(started);
    // play before any source is kept until the load ends, and then it starts once.
    lottie.play();
    lottie.setSrc("anim.json");
    assertEquals(1, started.calls.size());
    assertTrue(view(lottie).isAnimating());

    lottie = component();
    lottie.setProgress(0.5f);
    // 2 is refused with one TKException log, and 0.5 stays.
    lottie.setProgress(2);
    assertEquals(1, ShadowLog.getLogsForTag("TKException").size());
    lottie.setSrc("anim.json");
    // The kept 0.5 lands on frame 30 of anim.json once loaded.
    assertEquals(30, view(lottie).getFrame());
  }

  @Test
  public void onlyTheLatestLoadCounts() {
    LottieImageComponent lottie = component();
    List<Runnable> loads = new ArrayList<>();
    // Holding the tasks lets both setSrc calls start before either one ends.
    LottieTask.EXECUTOR = loads::add;
    lottie.setSrc("anim.json");
    lottie.setSrc("missing.json");
    loads.forEach(Runnable::run);
    shadowOf(Looper.getMainLooper()).idle();
    // The good first load is dropped as stale. Only the latest, failing load reports, and no
    // composition is set.
    assertEquals(List.of(false), loaded.calls);
    assertNull(view(lottie).getComposition());

    lottie = component();
    Recorder started = new Recorder();
    lottie.setStartCallback(started);
    lottie.setSrc("anim.json");
    lottie.setSrc("anim.json");
    lottie.play();
    assertEquals(1, started.calls.size());
  }

  @Test
  public void loopPauseAndStop() {
    LottieImageComponent lottie = component();
    Recorder cancelled = new Recorder();
    Recorder repeated = new Recorder();
    lottie.setCancelCallback(cancelled);
    lottie.setRepeatCallback(repeated);
    lottie.setSrc("anim.json");
    lottie.setLoop(true);
    lottie.play();
    // 1.5 s of looper time lets the looping animation repeat at least once.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    assertFalse(repeated.calls.isEmpty());
    lottie.play();
    lottie.pause();
    assertEquals(1, cancelled.calls.size());
    lottie.resume();
    lottie.stop();
    assertFalse(view(lottie).isAnimating());
    // stop ends playback and returns to frame 0.
    assertEquals(0, view(lottie).getFrame());

    // Releases every callback the component held, including the load callback set in component().
    lottie.unRetainAllJsObj();
    assertTrue(cancelled.isReleased() && repeated.isReleased() && loaded.isReleased());
  }
}

/*
 * Every callback goes through printer, which counts its calls. After setting up both components,
 * the run waits for three calls: the image's setUri result, the Lottie load and the Lottie start.
 * It then prints the image size and whether a drawable is shown.
 */
package com.tk.component;

import android.app.Activity;
import android.widget.LinearLayout;

import com.github.tvbox.osc.TestSupport;
import com.kuaishou.tk.export.NativeModuleInitParams;
import com.tk.component.imageview.ImageViewPropertyHandler;
import com.tk.component.imageview.LottieImageComponent;
import com.tk.component.imageview.TKImageView;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.V8Object;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * Does the runtime's part and no more: drives the image component on the file given with -Dimage
 * (its folder is the bundle) and a Lottie component on the file given with -Dlottie, and prints
 * what comes back (mvn -q test -Dtest=ComponentsExample -Dimage=... -Dlottie=...).
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentsExample {
  private int callbacks;

  private V8Function printer(String name) {
    return new V8Function() {
      @Override
      public Object call(V8Object receiver, Object... args) {
        callbacks++;
        System.out.println(name + " called with " + Arrays.toString(args));
        return null;
      }
    };
  }

  @Test
  public void run() throws Exception {
    // Without -Dimage, getProperty gives null and new File(null) throws.
    File image = new File(System.getProperty("image")).getAbsoluteFile();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LinearLayout page = new LinearLayout(activity);
    activity.setContentView(page);
    // The trailing slash matters, because TKImageView joins the bundle path and the file name with
    // no separator.
    NativeModuleInitParams params = new NativeModuleInitParams(activity, image.getParent() + "/");

    ImageViewPropertyHandler handler = new ImageViewPropertyHandler();
    TKImageView imageView = (TKImageView) handler.createInstance(params);
    // Adding the view to the page gives it a size, which Glide needs before loading into it.
    page.addView(imageView.getView(), 200, 120);
    // Prints the boolean that applyProp returns, then the value read back.
    System.out.println("applyProp nativeID: " + handler.applyProp(imageView, "nativeID", "poster"));
    System.out.println("getProp nativeID: " + handler.getProp(imageView, "nativeID"));
    handler.applyAttrs(imageView, Map.of("opacity", 0.8, "borderRadius", 12, "resize", "cover"));
    handler.invokeMethod(imageView, "setRotate", new Object[] {15});
    System.out.println("opacity, rotation: " + imageView.getView().getAlpha() + ", " + imageView.getView().getRotation());
    // The bare file name is read relative to the bundle, which is the image's folder.
    handler.invokeMethod(imageView, "setUri", new Object[] {image.getName(), null, null, printer("setUri callback")});

    LottieImageComponent lottie = new LottieImageComponent(params);
    page.addView(lottie.getView(), 200, 200);
    lottie.setLoadCallback(printer("Lottie load callback"));
    lottie.setStartCallback(printer("Lottie start callback"));
    lottie.setSrc("file://" + new File(System.getProperty("lottie")).getAbsolutePath());
    // play may come before the file has loaded; the component applies it once the load ends, as
    // its test shows.
    lottie.play();

    TestSupport.idleUntil(() -> callbacks == 3);
    // Read after the wait, once layout has run.
    System.out.println("getSize: " + handler.invokeMethod(imageView, "getSize", null));
    System.out.println("image shown: " + (((android.widget.ImageView) imageView.getView()).getDrawable() != null));
  }
}

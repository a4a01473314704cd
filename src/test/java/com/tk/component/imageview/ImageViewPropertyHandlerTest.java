/*
 * Drives TKImageView only through ImageViewPropertyHandler, as the script side does, with
 * src/test/assets as the bundle.
 */
package com.tk.component.imageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.tvbox.osc.TestSupport;
import com.kuaishou.tk.export.NativeModuleInitParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ImageViewPropertyHandlerTest {
  private final ImageViewPropertyHandler handler = new ImageViewPropertyHandler();
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final TKImageView image = (TKImageView) handler.createInstance(
      new NativeModuleInitParams(activity, "src/test/assets/"));
  private final View view = image.getView();

  @After
  public void tearDown() {
    Glide.tearDown();
  }

  @Test
  public void answersPropsAndMethods() {
    assertTrue(handler.hasProp("nativeID"));
    assertFalse(handler.hasProp("src"));
    assertTrue(handler.hasMethod("setUri"));
    assertFalse(handler.hasMethod("play"));
    assertTrue(handler.applyProp(image, "nativeID", "a"));
    assertEquals("a", handler.getProp(image, "nativeID"));
    // Unknown names are refused quietly: applyProp gives false, while getProp and invokeMethod
    // give null.
    assertFalse(handler.applyProp(image, "src", "a"));
    assertNull(handler.getProp(image, "src"));
    assertNull(handler.invokeMethod(image, "play", new Object[0]));
  }

  @Test
  public void attrsAndMethodsActOnTheView() {
    // LinkedHashMap hands the attributes over in insertion order.
    Map<String, Object> attrs = new LinkedHashMap<>();
    attrs.put("opacity", 0.5);
    // "hidden" maps to INVISIBLE, not GONE.
    attrs.put("visibility", "hidden");
    // The colour string ends up as a GradientDrawable fill.
    attrs.put("backgroundColor", "#FF0000");
    handler.applyAttrs(image, attrs);
    assertEquals(0.5f, view.getAlpha(), 0);
    assertEquals(View.INVISIBLE, view.getVisibility());
    assertEquals(Color.RED, ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());

    handler.invokeMethod(image, "setRotate", new Object[] {45});
    // A double argument still ends up as the view's float scale.
    handler.invokeMethod(image, "setScaleX", new Object[] {2.5});
    assertEquals(45f, view.getRotation(), 0);
    assertEquals(2.5f, view.getScaleX(), 0);
    // Places the view at x 10, y 20 with a size of 100 by 50, so getSize and getOrigin have known
    // answers as Float maps.
    view.layout(10, 20, 110, 70);
    assertEquals(Map.of("width", 100f, "height", 50f), handler.invokeMethod(image, "getSize", null));
    assertEquals(Map.of("x", 10f, "y", 20f), handler.invokeMethod(image, "getOrigin", null));
  }

  @Test
  public void setUriLoadsAndCallsBack() throws Exception {
    HttpServer server = TestSupport.serve();
    // The view is attached so it gets laid out, because Glide waits for a view size before
    // loading.
    activity.setContentView(view);
    // Tries, in turn, a bundle-relative file, the same image over http and a missing file.
    for (String uri : new String[] {"image.png", TestSupport.url(server, "image.png"), "missing.png"}) {
      // A fresh recorder and a cleared drawable make each check see only this load.
      Recorder loaded = new Recorder();
      ((ImageView) view).setImageDrawable(null);
      handler.invokeMethod(image, "setUri", new Object[] {uri, null, null, loaded});
      TestSupport.idleUntil(() -> !loaded.calls.isEmpty());
      // The uri serves as the failure message. Only the missing file must report false and leave
      // no drawable, since no error image is given.
      assertEquals(uri, !uri.startsWith("missing"), loaded.calls.get(0));
      assertEquals(uri, !uri.startsWith("missing"), ((ImageView) view).getDrawable() != null);
    }
    server.stop(0);
  }
}

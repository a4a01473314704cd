// Stand-in for the script runtime's base of native components (the runtime, a script engine and its
// framework, is a host that is not served): it owns the component's Android view and the members
// that every component shares, each acting on that view.
package com.tk.core.component;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.tk.export.NativeModuleInitParams;
import com.tk.core.exception.ExceptionHandler;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.V8Object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseComponent {
  public HashMap style;
  public V8Function onPress;
  public V8Function onLongPress;
  public boolean disallowParentInterceptTouchEvent;
  public HashMap pivotPoint;
  public boolean enabled = true;
  public String nativeID;

  private final NativeModuleInitParams initParams;
  private final ComponentContext componentContext = new ComponentContext();
  private final Map<String, List<V8Function>> eventListeners = new HashMap<>();
  private final Map<String, Animator> animators = new HashMap<>();
  private final GradientDrawable background = new GradientDrawable();
  private final float[] radii = new float[8];
  private int borderWidth;
  private int borderColor = Color.BLACK;
  private boolean dashed;
  private V8Object vNode;
  private View view;

  public BaseComponent(NativeModuleInitParams initParams) {
    this.initParams = initParams;
  }

  public abstract View createView(Context context);

  public boolean usesNativeView() {
    return false;
  }

  public final View getView() {
    if (view == null) {
      view = createView(getContext());
    }
    return view;
  }

  public Context getContext() {
    return initParams.getContext();
  }

  public String getBundlePath() {
    return initParams.getBundlePath();
  }

  public ComponentContext getComponentContext() {
    return componentContext;
  }

  /** The stand-in runs no script engine. */
  public Object getJsRuntime() {
    return null;
  }

  /** The base retains no script values; components release their own. */
  public void unRetainAllJsObj() {
  }

  public final class ComponentContext {
    /** Errors are reported with the bundle they came from. */
    public String getReportInfo() {
      return getBundlePath();
    }
  }

  public void setStyle(HashMap style) {
    this.style = style;
  }

  public void setOnPress(V8Function onPress) {
    this.onPress = onPress;
    bindTouch();
  }

  public void setOnLongPress(V8Function onLongPress) {
    this.onLongPress = onLongPress;
    bindTouch();
  }

  /** "tap" and "longPress" listeners are called after onPress and onLongPress. */
  public void addEventListener(String type, V8Function listener, Boolean capture) {
    eventListeners.computeIfAbsent(type, key -> new ArrayList<>()).add(listener);
    bindTouch();
  }

  public void removeEventListener(String type, V8Function listener) {
    eventListeners.getOrDefault(type, Collections.emptyList()).remove(listener);
  }

  private void bindTouch() {
    getView().setOnClickListener(v -> dispatch("tap", onPress));
    getView().setOnLongClickListener(v -> dispatch("longPress", onLongPress));
  }

  private boolean dispatch(String type, V8Function handler) {
    if (handler != null) {
      handler.call(null);
    }
    for (V8Function listener : eventListeners.getOrDefault(type, Collections.emptyList())) {
      listener.call(null, type);
    }
    return true;
  }

  public void setDisallowParentInterceptTouchEvent(boolean disallow) {
    disallowParentInterceptTouchEvent = disallow;
    getView().setOnTouchListener((v, event) -> {
      if (v.getParent() != null) {
        v.getParent().requestDisallowInterceptTouchEvent(disallowParentInterceptTouchEvent);
      }
      return false;
    });
  }

  /** Pivot x and y in pixels. */
  public void setPivotPoint(HashMap pivotPoint) {
    this.pivotPoint = pivotPoint;
    getView().setPivotX(((Number) pivotPoint.get("x")).floatValue());
    getView().setPivotY(((Number) pivotPoint.get("y")).floatValue());
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    getView().setEnabled(enabled);
  }

  public void setNativeId(String nativeID) {
    this.nativeID = nativeID;
    getView().setTag(nativeID);
  }

  /** A colour string such as "#RRGGBB", or an ARGB number. */
  public void setBackgroundColor(Object color) {
    background.setColor(color instanceof Number ? ((Number) color).intValue() : Color.parseColor((String) color));
    applyBackground();
  }

  /** Colours separated by commas, drawn top to bottom. */
  public void setGradientBgColor(String colors) {
    String[] parts = colors.split(",");
    int[] values = new int[parts.length];
    for (int i = 0; i < parts.length; i++) {
      values[i] = Color.parseColor(parts[i].trim());
    }
    background.setColors(values);
    applyBackground();
  }

  public void setBorderRadius(int radius) {
    Arrays.fill(radii, radius);
    applyBackground();
  }

  public void setTopLeftRadius(int radius) {
    setCornerRadius(0, radius);
  }

  public void setTopRightRadius(int radius) {
    setCornerRadius(2, radius);
  }

  public void setBottomRightRadius(int radius) {
    setCornerRadius(4, radius);
  }

  public void setBottomLeftRadius(int radius) {
    setCornerRadius(6, radius);
  }

  private void setCornerRadius(int index, int radius) {
    radii[index] = radius;
    radii[index + 1] = radius;
    applyBackground();
  }

  public void setBorderWidth(double width) {
    borderWidth = (int) width;
    applyBackground();
  }

  public void setBorderColor(String color) {
    borderColor = Color.parseColor(color);
    applyBackground();
  }

  /** "solid", or any other style drawn dashed. */
  public void setBorderStyle(String borderStyle) {
    dashed = !"solid".equals(borderStyle);
    applyBackground();
  }

  private void applyBackground() {
    background.setCornerRadii(radii);
    background.setStroke(borderWidth, borderColor, dashed ? 3 * borderWidth : 0, dashed ? 2 * borderWidth : 0);
    getView().setBackground(background);
    getView().setClipToOutline(true);
  }

  /** A path inside the bundle. */
  public void setBackgroundImage(String path) {
    Drawable image = Drawable.createFromPath(getBundlePath() + path);
    getView().setBackground(image);
  }

  /** "offsetX offsetY radius [colour]": the view is raised by the radius. */
  public void setShadow(String shadow) {
    getView().setElevation(Float.parseFloat(shadow.trim().split("\\s+")[2]));
  }

  /** "hidden", or anything else for visible. */
  public void setVisibility(String visibility) {
    getView().setVisibility("hidden".equals(visibility) ? View.INVISIBLE : View.VISIBLE);
  }

  public void setOpacity(double opacity) {
    getView().setAlpha((float) opacity);
  }

  public void show(V8Object options) {
    getView().setVisibility(View.VISIBLE);
  }

  public void layout() {
    getView().requestLayout();
  }

  public void observeNextLayout(V8Function callback) {
    getView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
          int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        callback.call(null);
      }
    });
  }

  public Map<String, Float> getLocationOnScreen() {
    int[] location = new int[2];
    getView().getLocationOnScreen(location);
    return pair("x", location[0], "y", location[1]);
  }

  public Map<String, Float> getOrigin() {
    return pair("x", getView().getX(), "y", getView().getY());
  }

  public Map<String, Float> getSize() {
    return pair("width", getView().getWidth(), "height", getView().getHeight());
  }

  private static Map<String, Float> pair(String key1, float value1, String key2, float value2) {
    Map<String, Float> map = new HashMap<>();
    map.put(key1, value1);
    map.put(key2, value2);
    return map;
  }

  public void setRotate(float degrees) {
    getView().setRotation(degrees);
  }

  public void setRotateX(float degrees) {
    getView().setRotationX(degrees);
  }

  public void setRotateY(float degrees) {
    getView().setRotationY(degrees);
  }

  public void setScaleX(float scale) {
    getView().setScaleX(scale);
  }

  public void setScaleY(float scale) {
    getView().setScaleY(scale);
  }

  public void setTranslateX(float translation) {
    getView().setTranslationX(translation);
  }

  public void setTranslateY(float translation) {
    getView().setTranslationY(translation);
  }

  /** Animates a float property of the view, such as "alpha" or "rotation". */
  public void startViewAnimation(String property, int duration, float from, float to) {
    animate(property, property, duration, from, to);
  }

  /** The animation object holds property, duration, from and to. */
  public void addAnimation(V8Object animation, String key) {
    Map<String, Object> values = animation.toMap();
    animate(key, (String) values.get("property"), ((Number) values.get("duration")).intValue(),
        ((Number) values.get("from")).floatValue(), ((Number) values.get("to")).floatValue());
  }

  private void animate(String key, String property, long duration, float from, float to) {
    removeAnimation(key);
    Animator animator = ObjectAnimator.ofFloat(getView(), property, from, to).setDuration(duration);
    animators.put(key, animator);
    animator.start();
  }

  public void removeAnimation(String key) {
    Animator animator = animators.remove(key);
    if (animator != null) {
      animator.cancel();
    }
  }

  public void removeAllAnimation() {
    for (Animator animator : animators.values()) {
      animator.cancel();
    }
    animators.clear();
  }

  public void pauseAnimations() {
    for (Animator animator : animators.values()) {
      animator.pause();
    }
  }

  public void resumeAnimations() {
    for (Animator animator : animators.values()) {
      animator.resume();
    }
  }

  public void removeSelf() {
    if (getView().getParent() != null) {
      ((ViewGroup) getView().getParent()).removeView(getView());
    }
  }

  public void setVNode(V8Object vNode) {
    this.vNode = vNode;
  }

  /** Calls this component's public method of that name with the JSON string, and hands on what it returns. */
  public Object invokeNativeFunctionWithJSONString(String name, String json, V8Function callback) {
    try {
      Object result = getClass().getMethod(name, String.class).invoke(this, json);
      if (callback != null) {
        callback.call(null, result);
      }
      return result;
    } catch (ReflectiveOperationException e) {
      ExceptionHandler.handleException(e, componentContext.getReportInfo());
      return null;
    }
  }
}

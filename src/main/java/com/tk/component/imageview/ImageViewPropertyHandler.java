/*
 * Maps string property, attribute and method names sent from the script runtime onto calls on a
 * TKImageView. createInstance builds the view, and hasProp and hasMethod report which names are
 * supported. applyProp, getProp, applyAttrs and invokeMethod each cast the untyped view to
 * TKImageView, unwrap or cast the incoming values, and dispatch by name through a switch.
 * Unsupported names are logged only in debug builds and yield false or null rather than an
 * exception. hasProp lists the same seven names that applyProp and getProp handle, and hasMethod
 * lists the same names that invokeMethod dispatches, so a new name must be added to both switches.
 */
package com.tk.component.imageview;

import android.util.Log;

import com.kuaishou.tk.export.NativeModuleInitParams;
import com.tk.core.manager.handler.ComponentHandler;
import com.tk.core.manager.handler.NumberConverter;
import com.tk.core.utils.ArgsUtil;
import com.tk.core.utils.DebugUtil;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.V8Object;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * {@link TKImageView} 属性处理类
 */
public final class ImageViewPropertyHandler implements ComponentHandler {
  /**
   * Builds a new TKImageView on each call from the given init params; this handler keeps no
   * reference to it.
   */
  @Override
  public final Object createInstance(NativeModuleInitParams initParams) {
    return newImageView(initParams);
  }

  private static TKImageView newImageView(NativeModuleInitParams initParams) {
    return new TKImageView(initParams);
  }

  @Override
  public final boolean hasProp(String prop) {
    // Must stay in step with applyProp and getProp: a name reported here but absent there is only
    // logged in debug builds and otherwise ignored.
    switch (prop) {
      case "style":
      case "onLongPress":
      case "disallowParentInterceptTouchEvent":
      case "onPress":
      case "pivotPoint":
      case "enabled":
      case "nativeID":
        return true;
      default:
        return false;
    }
  }

  @Override
  public final boolean hasMethod(String method) {
    // Must stay in step with invokeMethod, which returns null both for unknown names and for
    // methods with no result, so this is the only way a caller can tell a name is unsupported.
    switch (method) {
      case "addEventListener":
      case "observeNextLayout":
      case "removeEventListener":
      case "layout":
      case "setBackgroundColor":
      case "setVisibility":
      case "show":
      case "setGradientBgColor":
      case "getLocationOnScreen":
      case "getOrigin":
      case "getSize":
      case "setRotate":
      case "setScaleX":
      case "setScaleY":
      case "setTranslateX":
      case "setTranslateY":
      case "setRotateX":
      case "setRotateY":
      case "startViewAnimation":
      case "addAnimation":
      case "removeAnimation":
      case "removeAllAnimation":
      case "removeSelf":
      case "pauseAnimations":
      case "resumeAnimations":
      case "setIconName":
      case "setUri":
      case "setCDNUrls":
      case "invokeNativeFunctionWithJSONString":
      case "_setVNode":
        return true;
      default:
        return false;
    }
  }

  @Override
  public final boolean applyProp(Object view, String prop, Object value) {
    // Throws ClassCastException if the view was not created by createInstance.
    TKImageView imageView = (TKImageView) view;
    switch (prop) {
      case "style":
        // Object-valued props are first unwrapped with V8ObjectUtilsQuick.getValue and then cast,
        // so a style that does not unwrap to a HashMap throws ClassCastException.
        imageView.setStyle((HashMap) V8ObjectUtilsQuick.getValue(value));
        break;
      case "onLongPress":
        imageView.setOnLongPress((V8Function) V8ObjectUtilsQuick.getValue(value));
        break;
      case "disallowParentInterceptTouchEvent":
        // Unlike the object-valued props, the raw value is cast straight to Boolean without
        // unwrapping.
        imageView.setDisallowParentInterceptTouchEvent((Boolean) value);
        break;
      case "onPress":
        imageView.setOnPress((V8Function) V8ObjectUtilsQuick.getValue(value));
        break;
      case "pivotPoint":
        imageView.setPivotPoint((HashMap) V8ObjectUtilsQuick.getValue(value));
        break;
      case "enabled":
        imageView.setEnabled((Boolean) value);
        break;
      case "nativeID":
        imageView.setNativeId((String) value);
        break;
      default:
        // Returning false tells the caller the prop was not applied; release builds log nothing.
        if (DebugUtil.isDebug()) {
          Log.e("TKImageView", "call applyProp() with unsupported prop: " + prop);
        }
        return false;
    }
    return true;
  }

  @Override
  public final Object getProp(Object view, String prop) {
    TKImageView imageView = (TKImageView) view;
    // Returns the view's stored field values directly, so a prop reads back whatever its setter
    // last recorded.
    switch (prop) {
      case "style":
        return imageView.style;

      case "onLongPress":
        return imageView.onLongPress;
      case "disallowParentInterceptTouchEvent":
        return imageView.disallowParentInterceptTouchEvent;

      case "onPress":
        return imageView.onPress;
      case "pivotPoint":
        return imageView.pivotPoint;

      case "enabled":
        return imageView.enabled;

      case "nativeID":
        return imageView.nativeID;
    }
    // Reached only for names outside the switch, because every case above returns.
    if (DebugUtil.isDebug()) {
      Log.e("TKImageView", "call getProp() with unsupported prop: " + prop);
    }
    return null;
  }

  @Override
  public final void applyAttrs(Object view, Map params) {
    // Applies every entry in the map's iteration order; an unknown key is skipped, but a bad cast
    // throws and stops the remaining entries.
    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
      applyAttr(view, (String) entry.getKey(), entry.getValue());
    }
  }

  private static void applyAttr(Object view, String attr, Object value) {
    TKImageView imageView = (TKImageView) view;
    switch (attr) {
      case "backgroundColor":
        // The value is passed through uncast, so the setter receives whatever type the script
        // sent.
        imageView.setBackgroundColor(value);
        break;

      case "borderRadius":
        // Radii must arrive as a Number and are converted to int by NumberConverter.toInt; any
        // other type throws ClassCastException.
        imageView.setBorderRadius(NumberConverter.toInt((Number) value));
        break;
      case "topLeftRadius":
        imageView.setTopLeftRadius(NumberConverter.toInt((Number) value));
        break;
      case "topRightRadius":
        imageView.setTopRightRadius(NumberConverter.toInt((Number) value));
        break;
      case "bottomLeftRadius":
        imageView.setBottomLeftRadius(NumberConverter.toInt((Number) value));
        break;
      case "bottomRightRadius":
        imageView.setBottomRightRadius(NumberConverter.toInt((Number) value));
        break;

      case "borderWidth":
        // Border width keeps its fractional part as a double, unlike the radii.
        imageView.setBorderWidth(NumberConverter.toDouble((Number) value));
        break;
      case "borderColor":
        imageView.setBorderColor((String) value);
        break;
      case "borderStyle":
        imageView.setBorderStyle((String) value);
        break;

      case "visibility":
        imageView.setVisibility((String) value);
        break;
      case "gradientBgColor":
        imageView.setGradientBgColor((String) value);
        break;

      case "opacity":
        // Opacity is converted to a double without any range check here.
        imageView.setOpacity(NumberConverter.toDouble((Number) value));
        break;

      case "backgroundImage":
        imageView.setBackgroundImage((String) value);
        break;

      case "shadow":
        imageView.setShadow((String) value);
        break;

      case "resize":
        imageView.setResize((String) value);
        break;

      // An unknown attribute is only logged, so applyAttrs goes on with the next entry.
      default:
        if (DebugUtil.isDebug()) {
          Log.e("TKImageView", "call applyAttr() with unsupported attr: " + attr);
        }
    }
  }

  @Override
  public final Object invokeMethod(Object view, String method, Object[] args) {
    TKImageView imageView = (TKImageView) view;
    switch (method) {
      case "addEventListener":
        // Arguments are read by position through ArgsUtil; the third argument is read as a boolean
        // with getBooleanArg rather than cast.
        imageView.addEventListener(
            (String) ArgsUtil.getArg(args, 0),
            (V8Function) ArgsUtil.getArg(args, 1),
            ArgsUtil.getBooleanArg(args, 2));
        break;

      case "observeNextLayout":
        imageView.observeNextLayout((V8Function) ArgsUtil.getArg(args, 0));
        break;

      case "removeEventListener":
        imageView.removeEventListener((String) ArgsUtil.getArg(args, 0), (V8Function) ArgsUtil.getArg(args, 1));
        break;

      case "layout":
        imageView.layout();
        break;

      case "setBackgroundColor":
        imageView.setBackgroundColor(ArgsUtil.getArg(args, 0));
        break;

      case "setVisibility":
        imageView.setVisibility((String) ArgsUtil.getArg(args, 0));
        break;

      case "show":
        imageView.show((V8Object) ArgsUtil.getArg(args, 0));
        break;

      case "setGradientBgColor":
        imageView.setGradientBgColor((String) ArgsUtil.getArg(args, 0));
        break;

      case "getLocationOnScreen":
        // Only the three getters and invokeNativeFunctionWithJSONString return a value; every
        // other case breaks and the method returns null.
        return imageView.getLocationOnScreen();

      case "getOrigin":
        return imageView.getOrigin();

      case "getSize":
        return imageView.getSize();

      case "setRotate":
        // Numeric arguments are read with getNumberArg and narrowed to float, so a script value
        // such as 1.5 arrives unchanged.
        imageView.setRotate(NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 0)));
        break;
      case "setScaleX":
        imageView.setScaleX(NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 0)));
        break;
      case "setScaleY":
        imageView.setScaleY(NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 0)));
        break;
      case "setTranslateX":
        imageView.setTranslateX(NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 0)));
        break;
      case "setTranslateY":
        imageView.setTranslateY(NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 0)));
        break;
      case "setRotateX":
        imageView.setRotateX(NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 0)));
        break;
      case "setRotateY":
        imageView.setRotateY(NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 0)));
        break;

      case "startViewAnimation":
        // The argument order is name, int, float, float; the int comes from NumberConverter.toInt
        // applied to the second argument.
        imageView.startViewAnimation((String) ArgsUtil.getArg(args, 0),
            NumberConverter.toInt(ArgsUtil.getNumberArg(args, 1)),
            NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 2)),
            NumberConverter.toFloat(ArgsUtil.getNumberArg(args, 3)));
        break;
      case "addAnimation":
        imageView.addAnimation((V8Object) ArgsUtil.getArg(args, 0), (String) ArgsUtil.getArg(args, 1));
        break;
      case "removeAnimation":
        imageView.removeAnimation((String) ArgsUtil.getArg(args, 0));
        break;
      case "removeAllAnimation":
        imageView.removeAllAnimation();
        break;
      case "removeSelf":
        imageView.removeSelf();
        break;
      case "pauseAnimations":
        imageView.pauseAnimations();
        break;
      case "resumeAnimations":
        imageView.resumeAnimations();
        break;
      case "setIconName":
        // Five positional arguments, with the fifth a V8Function passed through uncast beyond the
        // type check.
        imageView.setIconName(
            (String) ArgsUtil.getArg(args, 0),
            NumberConverter.toInt(ArgsUtil.getNumberArg(args, 1)),
            (String) ArgsUtil.getArg(args, 2),
            (String) ArgsUtil.getArg(args, 3),
            (V8Function) ArgsUtil.getArg(args, 4));
        break;
      case "setUri":
        imageView.setUri(
            (String) ArgsUtil.getArg(args, 0),
            (String) ArgsUtil.getArg(args, 1),
            (String) ArgsUtil.getArg(args, 2),
            (V8Function) ArgsUtil.getArg(args, 3));
        break;
      case "setCDNUrls":
        imageView.setCDNUrls(
            (String) ArgsUtil.getArg(args, 0),
            (String) ArgsUtil.getArg(args, 1),
            (String) ArgsUtil.getArg(args, 2),
            (V8Function) ArgsUtil.getArg(args, 3));
        break;
      case "invokeNativeFunctionWithJSONString":
        // Returns the view's result to the caller, unlike the setter cases.
        return imageView.invokeNativeFunctionWithJSONString(
            (String) ArgsUtil.getArg(args, 0),
            (String) ArgsUtil.getArg(args, 1),
            (V8Function) ArgsUtil.getArg(args, 2));
      case "_setVNode":
        imageView.setVNode((V8Object) ArgsUtil.getArg(args, 0));
        break;

      // Unknown methods return null, which looks the same as a successful void call.
      default:
        if (DebugUtil.isDebug()) {
          Log.e("TKImageView", "can't find method ---> " + method);
        }
        return null;
    }
    return null;
  }
}

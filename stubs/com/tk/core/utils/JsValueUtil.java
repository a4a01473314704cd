// Stand-in for the runtime's holding of script values: a retained value stays alive until each
// retain is matched by an unretain.
package com.tk.core.utils;

import com.tkruntime.v8.JsValueRef;
import com.tkruntime.v8.V8Object;

public final class JsValueUtil {
  public static <T extends V8Object> JsValueRef<T> retainJsValue(T value, Object owner) {
    if (value == null) {
      return null;
    }
    value.retain();
    return new JsValueRef<>(value);
  }

  public static void unRetainJsValue(JsValueRef<? extends V8Object> ref) {
    if (ref != null) {
      ref.get().release();
    }
  }

  public static boolean isV8Valid(V8Object value) {
    return value != null && !value.isReleased();
  }
}

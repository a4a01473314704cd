// Stand-in for the engine's conversion of a script value to Java: a function stays a handle, an
// object becomes a HashMap of its values, anything else is already Java.
package com.tkruntime.v8.utils;

import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.V8Object;

public final class V8ObjectUtilsQuick {
  public static Object getValue(Object value) {
    return value instanceof V8Object && !(value instanceof V8Function) ? ((V8Object) value).toMap() : value;
  }
}

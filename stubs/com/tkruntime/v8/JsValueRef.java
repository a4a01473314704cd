// Stand-in for the runtime's reference to a retained script value.
package com.tkruntime.v8;

public final class JsValueRef<T extends V8Object> {
  private final T value;

  public JsValueRef(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }
}

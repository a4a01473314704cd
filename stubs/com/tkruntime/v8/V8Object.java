// Stand-in for the script engine's object handle: it holds named values and counts who retains it;
// the last release frees it.
package com.tkruntime.v8;

import java.util.HashMap;
import java.util.Map;

public class V8Object {
  private final Map<String, Object> values = new HashMap<>();
  private int retained;
  private boolean released;

  public V8Object add(String key, Object value) {
    values.put(key, value);
    return this;
  }

  public HashMap<String, Object> toMap() {
    return new HashMap<>(values);
  }

  public void retain() {
    retained++;
  }

  public void release() {
    if (--retained <= 0) {
      released = true;
    }
  }

  public boolean isReleased() {
    return released;
  }
}

// Stand-in for the script engine's function handle; Java code (the host, a test) makes one by
// writing call.
package com.tkruntime.v8;

public abstract class V8Function extends V8Object {
  public abstract Object call(V8Object receiver, Object... args);
}

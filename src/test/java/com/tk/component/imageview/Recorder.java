/*
 * Lets tests count a component's callbacks and check the values passed, in call order.
 */
package com.tk.component.imageview;

import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.V8Object;

import java.util.ArrayList;
import java.util.List;

/** A script function that records the first argument of each call. */
final class Recorder extends V8Function {
  final List<Object> calls = new ArrayList<>();

  @Override
  public Object call(V8Object receiver, Object... args) {
    // Returns true from add; a call with no arguments throws.
    return calls.add(args[0]);
  }
}

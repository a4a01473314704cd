// Stand-in for the runtime's conversion of script numbers.
package com.tk.core.manager.handler;

public final class NumberConverter {
  public static int toInt(Number number) {
    return number.intValue();
  }

  public static float toFloat(Number number) {
    return number.floatValue();
  }

  public static double toDouble(Number number) {
    return number.doubleValue();
  }
}

// Stand-in for the runtime's reading of a script call's arguments; a missing one reads as
// undefined: null, 0 or false.
package com.tk.core.utils;

public final class ArgsUtil {
  public static Object getArg(Object[] args, int index) {
    return args != null && index < args.length ? args[index] : null;
  }

  public static Number getNumberArg(Object[] args, int index) {
    Object arg = getArg(args, index);
    return arg instanceof Number ? (Number) arg : 0;
  }

  public static boolean getBooleanArg(Object[] args, int index) {
    return Boolean.TRUE.equals(getArg(args, index));
  }
}

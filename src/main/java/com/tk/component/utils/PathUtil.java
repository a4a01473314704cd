/*
 * Trims scheme prefixes and extensions off the source strings that components are given, using
 * plain string work only.
 */
package com.tk.component.utils;

/**
 * Resolves the sources that components are given.
 */
public final class PathUtil {
  /**
   * The name of a resource without its scheme and extension, so "asset://intro.json" and "intro"
   * both give "intro".
   */
  public static String getResName(String src) {
    int scheme = src.indexOf("://");
    String name = scheme < 0 ? src : src.substring(scheme + 3);
    int dot = name.lastIndexOf('.');
    // The last dot counts, so "x.tar.gz" gives "x.tar"; a name with no dot stays whole.
    return dot < 0 ? name : name.substring(0, dot);
  }

  /**
   * The path without the given scheme, so "file:///data/a.json" with "file://" gives
   * "/data/a.json"; a path without that scheme stays as it is.
   */
  public static String getMappedPath(String src, String scheme) {
    return src.startsWith(scheme) ? src.substring(scheme.length()) : src;
  }
}

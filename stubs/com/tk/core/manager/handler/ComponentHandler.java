// Stand-in for the runtime's interface through which scripts create and drive a native component.
package com.tk.core.manager.handler;

import com.kuaishou.tk.export.NativeModuleInitParams;

import java.util.Map;

public interface ComponentHandler {
  Object createInstance(NativeModuleInitParams initParams);

  boolean hasProp(String prop);

  boolean hasMethod(String method);

  boolean applyProp(Object view, String prop, Object value);

  Object getProp(Object view, String prop);

  void applyAttrs(Object view, Map params);

  Object invokeMethod(Object view, String method, Object[] args);
}

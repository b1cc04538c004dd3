// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.bridge;

import java.util.Map;

/** Builds the values native code hands to JS. */
public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableNativeArray fromJavaArgs(Object[] args) {
    WritableNativeArray array = new WritableNativeArray();
    for (Object arg : args) {
      array.add(arg);
    }
    return array;
  }

  public static WritableNativeMap makeNativeMap(Map<String, Object> objects) {
    WritableNativeMap map = new WritableNativeMap();
    if (objects != null) {
      for (Map.Entry<String, Object> entry : objects.entrySet()) {
        map.put(entry.getKey(), entry.getValue());
      }
    }
    return map;
  }
}

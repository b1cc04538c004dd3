// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Start-up markers, handed to the listeners. */
public class ReactMarker {
  public interface MarkerListener {
    void logMarker(String name, String tag, int instanceKey);
  }

  private static final List<MarkerListener> listeners = new CopyOnWriteArrayList<>();

  public static void addListener(MarkerListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public static void logMarker(String name, String tag, int instanceKey) {
    for (MarkerListener listener : listeners) {
      listener.logMarker(name, tag, instanceKey);
    }
  }
}

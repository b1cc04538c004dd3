// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** An array handed to JS, kept as plain Java values. */
public class WritableNativeArray {
  private final ArrayList<Object> values = new ArrayList<>();

  void add(Object value) {
    values.add(value);
  }

  public ArrayList<Object> toArrayList() {
    return new ArrayList<>(values);
  }

  @Override
  public String toString() {
    return values.toString();
  }
}

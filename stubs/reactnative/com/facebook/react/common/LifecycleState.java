// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.common;

public enum LifecycleState {
  BEFORE_CREATE,
  BEFORE_RESUME,
  RESUMED
}

// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.modules.core;

/** The host's back behaviour, run when JS does not handle back. */
public interface DefaultHardwareBackBtnHandler {
  void invokeDefaultOnBackPressed();
}

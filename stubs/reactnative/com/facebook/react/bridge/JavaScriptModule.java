// Stand-in for React Native (com.facebook.react), not served at the version the code fits: no JS engine runs here.
package com.facebook.react.bridge;

/** A JS module native code calls into. */
public interface JavaScriptModule {
}

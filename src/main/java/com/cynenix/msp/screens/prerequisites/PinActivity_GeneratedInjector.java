/*
 * Declares the hook through which Hilt injects dependencies into a PinActivity.
 */
package com.cynenix.msp.screens.prerequisites;

public interface PinActivity_GeneratedInjector {
  void injectPinActivity(PinActivity pinActivity);
}

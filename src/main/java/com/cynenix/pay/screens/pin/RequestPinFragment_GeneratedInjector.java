package com.cynenix.pay.screens.pin;

/**
 * Used to inject this fragment.
 */
public interface RequestPinFragment_GeneratedInjector {
  /**
   * Injects the members into the fragment.
   */
  void injectRequestPinFragment(RequestPinFragment requestPinFragment);
}

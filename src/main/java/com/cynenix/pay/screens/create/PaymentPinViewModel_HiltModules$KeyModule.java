package com.cynenix.pay.screens.create;

public final class PaymentPinViewModel_HiltModules$KeyModule {
  /**
   * Returns the fully qualified class name used as this view model's map key.
   */
  public static String provide() {
    return "com.cynenix.pay.screens.create.PaymentPinViewModel";
  }
}

package com.cynenix.pay.screens.list;

public final class PaymentDataViewModel_HiltModules$KeyModule {
  /**
   * Returns the fully qualified class name used as this view model's map key.
   */
  public static String provide() {
    return "com.cynenix.pay.screens.list.PaymentDataViewModel";
  }
}

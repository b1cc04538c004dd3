package com.cynenix.pay.screens.list;

/**
 * Used to inject this activity.
 */
public interface PaymentAddressActivity_GeneratedInjector {
  /**
   * Injects the members into the activity.
   */
  void injectPaymentAddressActivity(PaymentAddressActivity paymentAddressActivity);
}

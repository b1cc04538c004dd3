package com.cynenix.pay.screens.list;

/**
 * Used to inject this activity.
 */
public interface PaymentProfileListActivity_GeneratedInjector {
  /**
   * Injects the members into the activity.
   */
  void injectPaymentProfileListActivity(PaymentProfileListActivity paymentProfileListActivity);
}

package com.cynenix.pay.screens.list;

/**
 * Used to inject this fragment.
 */
public interface PaymentDataFragment_GeneratedInjector {
  /**
   * Injects the members into the fragment.
   */
  void injectPaymentDataFragment(PaymentDataFragment paymentDataFragment);
}

package com.cynenix.pay.screens.list;

/**
 * Used to inject this fragment.
 */
public interface PaymentDataDetailFragment_GeneratedInjector {
  /**
   * Injects the members into the fragment.
   */
  void injectPaymentDataDetailFragment(PaymentDataDetailFragment paymentDataDetailFragment);
}

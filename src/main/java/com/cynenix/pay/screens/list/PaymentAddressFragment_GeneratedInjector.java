package com.cynenix.pay.screens.list;

/**
 * Used to inject this fragment.
 */
public interface PaymentAddressFragment_GeneratedInjector {
  /**
   * Injects the members into the fragment.
   */
  void injectPaymentAddressFragment(PaymentAddressFragment paymentAddressFragment);
}

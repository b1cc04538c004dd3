package com.cynenix.pay.screens.list;

/**
 * Used to inject this fragment.
 */
public interface PaymentDataListFragment_GeneratedInjector {
  /**
   * Injects the members into the fragment.
   */
  void injectPaymentDataListFragment(PaymentDataListFragment paymentDataListFragment);
}

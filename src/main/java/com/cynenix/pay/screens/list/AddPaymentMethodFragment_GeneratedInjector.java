package com.cynenix.pay.screens.list;

/**
 * Used to inject this fragment.
 */
public interface AddPaymentMethodFragment_GeneratedInjector {
  /**
   * Injects the members into the fragment.
   */
  void injectAddPaymentMethodFragment(AddPaymentMethodFragment addPaymentMethodFragment);
}

/*
 * Sets the fragment's paymentServiceProvider field by direct assignment; a second call replaces
 * the earlier value, with no null check.
 */
package com.cynenix.pay.screens.list;

import com.cynenix.pay.PaymentServiceProvider;

public final class AddPaymentMethodFragment_MembersInjector {
  public static void injectPaymentServiceProvider(AddPaymentMethodFragment instance,
      PaymentServiceProvider paymentServiceProvider) {
    instance.paymentServiceProvider = paymentServiceProvider;
  }
}

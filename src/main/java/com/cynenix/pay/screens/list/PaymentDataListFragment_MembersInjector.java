/*
 * Sets the fragment's paymentServiceProvider field by direct assignment; a second call replaces
 * the earlier value, with no null check.
 */
package com.cynenix.pay.screens.list;

import com.cynenix.pay.PaymentServiceProvider;

public final class PaymentDataListFragment_MembersInjector {
  public static void injectPaymentServiceProvider(PaymentDataListFragment instance,
      PaymentServiceProvider paymentServiceProvider) {
    instance.paymentServiceProvider = paymentServiceProvider;
  }
}

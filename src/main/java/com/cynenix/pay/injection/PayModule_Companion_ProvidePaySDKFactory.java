/*
 * Builds the PaySdk for Dagger by taking a PayApiService and a PaymentServiceProvider from their
 * Providers and passing them to PayModule's companion method.
 */
package com.cynenix.pay.injection;

import com.cynenix.pay.PayApiService;
import com.cynenix.pay.PaySdk;
import com.cynenix.pay.PaymentServiceProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PayModule_Companion_ProvidePaySDKFactory implements Provider<PaySdk> {
  @Override
  public PaySdk get() {
    // Each call fetches both dependencies again and calls the module again; this class keeps no
    // instance of its own.
    return providePaySDK(payService.get(), paymentServiceProvider.get());
  }

  public static PaySdk providePaySDK(PayApiService payService,
      PaymentServiceProvider paymentServiceProvider) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(PayModule.Companion.providePaySDK(payService, paymentServiceProvider));
  }

  private final Provider<PayApiService> payService;

  private final Provider<PaymentServiceProvider> paymentServiceProvider;

  public PayModule_Companion_ProvidePaySDKFactory(Provider<PayApiService> payService,
      Provider<PaymentServiceProvider> paymentServiceProvider) {
    this.payService = payService;
    this.paymentServiceProvider = paymentServiceProvider;
  }
}

/*
 * Exposes the PaymentCreationViewModel key string to Dagger as a Provider and as a static method,
 * both reading the module's provide().
 */
package com.cynenix.pay.screens.create;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PaymentCreationViewModel_HiltModules$KeyModule.provide());
  }
}

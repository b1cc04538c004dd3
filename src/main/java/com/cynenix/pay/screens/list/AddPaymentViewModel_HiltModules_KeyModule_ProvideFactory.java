/*
 * Exposes the AddPaymentViewModel key string to Dagger as a Provider and as a static method, both
 * reading the module's provide().
 */
package com.cynenix.pay.screens.list;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddPaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddPaymentViewModel_HiltModules$KeyModule.provide());
  }
}

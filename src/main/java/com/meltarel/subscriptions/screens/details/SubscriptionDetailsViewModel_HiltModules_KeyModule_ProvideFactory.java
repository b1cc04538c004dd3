/*
 * Supplies the details view-model key string as a Provider. Both get and the static provide
 * delegate to the key module and check the result for null.
 */
package com.meltarel.subscriptions.screens.details;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SubscriptionDetailsViewModel_HiltModules$KeyModule.provide());
  }
}

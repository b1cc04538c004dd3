/*
 * Supplies the subscriptions view-model key string as a Provider. Both get and the static provide
 * delegate to the key module and reject a null result.
 */
package com.meltarel.subscriptions.screens;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SubscriptionsViewModel_HiltModules$KeyModule.provide());
  }
}

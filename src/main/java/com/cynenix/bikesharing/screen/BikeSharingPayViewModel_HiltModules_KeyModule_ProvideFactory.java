/*
 * Exposes the BikeSharingPayViewModel key string as a Provider, through both get() and a static
 * call, and rejects a null from the key module.
 */
package com.cynenix.bikesharing.screen;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BikeSharingPayViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BikeSharingPayViewModel_HiltModules$KeyModule.provide());
  }
}

/*
 * Exposes the BikeSharingMainMapViewModel key string as a Provider, through both get() and a
 * static call, and rejects a null returned by the key module.
 */
package com.cynenix.bikesharing.screen.details;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BikeSharingMainMapViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BikeSharingMainMapViewModel_HiltModules$KeyModule.provide());
  }
}

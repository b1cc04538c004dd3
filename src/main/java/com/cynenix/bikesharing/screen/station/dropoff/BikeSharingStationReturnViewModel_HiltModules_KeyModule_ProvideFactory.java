/*
 * Exposes the BikeSharingStationReturnViewModel key string as a Provider, through both get() and a
 * static call, and rejects a null returned by the key module.
 */
package com.cynenix.bikesharing.screen.station.dropoff;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BikeSharingStationReturnViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BikeSharingStationReturnViewModel_HiltModules$KeyModule.provide());
  }
}

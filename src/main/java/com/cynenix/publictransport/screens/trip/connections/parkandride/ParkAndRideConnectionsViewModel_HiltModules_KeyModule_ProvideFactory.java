/*
 * Exposes the ParkAndRideConnectionsViewModel key string as a Provider. It calls KeyModule.provide
 * each time and rejects a null with a NullPointerException.
 */
package com.cynenix.publictransport.screens.trip.connections.parkandride;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkAndRideConnectionsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ParkAndRideConnectionsViewModel_HiltModules$KeyModule.provide());
  }
}

/*
 * Builds a ParkAndRideTripSearchInteractor around the GenericPublictransportMspSdk taken from its
 * provider, leaving construction to PublicTransportModule.Companion. No instance is kept. Whether
 * the same interactor comes back across get calls depends only on what the module method and the
 * SDK provider return.
 */
package com.cynenix.publictransport.injection;

import com.cynenix.publictransport.GenericPublictransportMspSdk;
import com.cynenix.publictransport.screens.trip.connections.parkandride.ParkAndRideTripSearchInteractor;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideParkAndRideTripSearchInteractor$publictransport_releaseFactory implements Provider<ParkAndRideTripSearchInteractor> {
  private final Provider<GenericPublictransportMspSdk> genericMspSdkProvider;

  public PublicTransportModule_Companion_ProvideParkAndRideTripSearchInteractor$publictransport_releaseFactory(
      Provider<GenericPublictransportMspSdk> genericMspSdkProvider) {
    this.genericMspSdkProvider = genericMspSdkProvider;
  }

  @Override
  public ParkAndRideTripSearchInteractor get() {
    return provideParkAndRideTripSearchInteractor$publictransport_release(genericMspSdkProvider.get());
  }

  public static ParkAndRideTripSearchInteractor provideParkAndRideTripSearchInteractor$publictransport_release(
      GenericPublictransportMspSdk genericMspSdk) {
    // A null from the module method becomes a NullPointerException instead of a returned value.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideParkAndRideTripSearchInteractor$publictransport_release(genericMspSdk));
  }
}

/*
 * Turns a TripSearchInteractor from its provider into a GetTripDetailsUiUseCase through
 * PublicTransportModule.Companion. The method name says GetTripUiUseCase while the returned type
 * is GetTripDetailsUiUseCase, so a search for either name leads here.
 */
package com.cynenix.publictransport.injection;

import com.cynenix.publictransport.screens.trip.connections.publictransport.TripSearchInteractor;
import com.cynenix.publictransport.screens.trip.detail.usecases.GetTripDetailsUiUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideGetTripUiUseCase$publictransport_releaseFactory implements Provider<GetTripDetailsUiUseCase> {
  private final Provider<TripSearchInteractor> tripSearchInteractorProvider;

  public PublicTransportModule_Companion_ProvideGetTripUiUseCase$publictransport_releaseFactory(
      Provider<TripSearchInteractor> tripSearchInteractorProvider) {
    this.tripSearchInteractorProvider = tripSearchInteractorProvider;
  }

  @Override
  public GetTripDetailsUiUseCase get() {
    return provideGetTripUiUseCase$publictransport_release(tripSearchInteractorProvider.get());
  }

  public static GetTripDetailsUiUseCase provideGetTripUiUseCase$publictransport_release(
      TripSearchInteractor tripSearchInteractor) {
    // A fresh interactor is requested on each get call. A null result from the module method
    // raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideGetTripUiUseCase$publictransport_release(tripSearchInteractor));
  }
}

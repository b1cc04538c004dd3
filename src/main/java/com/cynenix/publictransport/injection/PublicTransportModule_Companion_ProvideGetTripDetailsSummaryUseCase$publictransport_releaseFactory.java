/*
 * Produces a GetTripDetailsSummaryUseCase by passing a TripTimeFormatter and Android Resources
 * into PublicTransportModule.Companion. Each get call fetches both of them from their own
 * providers. The static method is the real construction path, and get only resolves its two
 * arguments first.
 */
package com.cynenix.publictransport.injection;

import android.content.res.Resources;

import com.cynenix.publictransport.screens.trip.detail.usecases.GetTripDetailsSummaryUseCase;
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PublicTransportModule_Companion_ProvideGetTripDetailsSummaryUseCase$publictransport_releaseFactory implements Provider<GetTripDetailsSummaryUseCase> {
  private final Provider<TripTimeFormatter> tripTimeFormatterProvider;

  private final Provider<Resources> resourcesProvider;

  public PublicTransportModule_Companion_ProvideGetTripDetailsSummaryUseCase$publictransport_releaseFactory(
      Provider<TripTimeFormatter> tripTimeFormatterProvider, Provider<Resources> resourcesProvider) {
    this.tripTimeFormatterProvider = tripTimeFormatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public GetTripDetailsSummaryUseCase get() {
    // The formatter comes first and the resources second, matching the parameter order of the
    // static method.
    return provideGetTripDetailsSummaryUseCase$publictransport_release(tripTimeFormatterProvider.get(), resourcesProvider.get());
  }

  public static GetTripDetailsSummaryUseCase provideGetTripDetailsSummaryUseCase$publictransport_release(
      TripTimeFormatter tripTimeFormatter, Resources resources) {
    // A null return from the module is rejected with a NullPointerException, so the use case
    // handed out is never null.
    return Preconditions.checkNotNullFromProvides(PublicTransportModule.Companion.provideGetTripDetailsSummaryUseCase$publictransport_release(tripTimeFormatter, resources));
  }
}

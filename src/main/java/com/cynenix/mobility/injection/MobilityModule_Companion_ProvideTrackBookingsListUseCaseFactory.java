/*
 * Supplies a TrackBookingListUseCase from the MobilityModule companion. It needs no dependencies
 * and rejects a null result.
 */
package com.cynenix.mobility.injection;

import com.cynenix.mobility.tracking.TrackBookingListUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideTrackBookingsListUseCaseFactory implements Provider<TrackBookingListUseCase> {
  @Override
  public TrackBookingListUseCase get() {
    // Each call builds the use case anew through the companion.
    return provideTrackBookingsListUseCase();
  }

  /**
   * A null from the companion method raises NullPointerException.
   */
  public static TrackBookingListUseCase provideTrackBookingsListUseCase() {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideTrackBookingsListUseCase());
  }
}

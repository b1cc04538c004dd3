/*
 * Exposes a TripMspConfigurationProvider as the MspConfigurationProvider returned by the
 * MobilityModule companion. The concrete value is fetched from its provider on each get call, and
 * the result must not be null.
 */
package com.cynenix.mobility.injection;

import com.cynenix.mobility.config.TripMspConfigurationProvider;
import com.cynenix.msp.configuration.MspConfigurationProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideTripMspConfigurationFactory implements Provider<MspConfigurationProvider> {
  /**
   * Supplies the concrete trip configuration that goes into the companion method.
   */
  private final Provider<TripMspConfigurationProvider> tripMspConfigurationProvider;

  public MobilityModule_Companion_ProvideTripMspConfigurationFactory(
      Provider<TripMspConfigurationProvider> tripMspConfigurationProvider) {
    this.tripMspConfigurationProvider = tripMspConfigurationProvider;
  }

  @Override
  public MspConfigurationProvider get() {
    // Returns the same interface type as the map variant; only the input differs between the two
    // factories.
    return provideTripMspConfiguration(tripMspConfigurationProvider.get());
  }

  /**
   * Callable without a factory instance; a null from the companion method raises
   * NullPointerException.
   */
  public static MspConfigurationProvider provideTripMspConfiguration(
      TripMspConfigurationProvider tripMspConfiguration) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideTripMspConfiguration(tripMspConfiguration));
  }
}

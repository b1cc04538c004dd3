/*
 * Exposes a MainMapMspConfigurationProvider as the MspConfigurationProvider returned by the
 * MobilityModule companion. The concrete value is fetched from its provider on each get call, and
 * the result must not be null.
 */
package com.cynenix.mobility.injection;

import com.cynenix.mobility.config.MainMapMspConfigurationProvider;
import com.cynenix.msp.configuration.MspConfigurationProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MobilityModule_Companion_ProvideMapMspConfigurationFactory implements Provider<MspConfigurationProvider> {
  /**
   * Supplies the concrete map configuration that goes into the companion method.
   */
  private final Provider<MainMapMspConfigurationProvider> mapMspConfigurationProvider;

  public MobilityModule_Companion_ProvideMapMspConfigurationFactory(
      Provider<MainMapMspConfigurationProvider> mapMspConfigurationProvider) {
    this.mapMspConfigurationProvider = mapMspConfigurationProvider;
  }

  @Override
  public MspConfigurationProvider get() {
    // No conversion happens here; any adapting between the concrete and returned types is left to
    // the companion method.
    return provideMapMspConfiguration(mapMspConfigurationProvider.get());
  }

  /**
   * Usable without a factory instance; a null from the companion method raises
   * NullPointerException.
   */
  public static MspConfigurationProvider provideMapMspConfiguration(
      MainMapMspConfigurationProvider mapMspConfiguration) {
    return Preconditions.checkNotNullFromProvides(MobilityModule.Companion.provideMapMspConfiguration(mapMspConfiguration));
  }
}

/*
 * Provider for the WalkingTripUiMapper, built from a distance formatter and a duration formatter.
 * get fetches one value from each injected provider, distance first, and passes both to the static
 * method. That method delegates to the WalkModule companion and throws on a null result.
 */
package com.cynenix.walk.injection;

import com.cynenix.walk.formatter.DistanceFormatter;
import com.cynenix.walk.formatter.DurationFormatter;
import com.cynenix.walk.mapper.WalkingTripUiMapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WalkModule_Companion_ProvideWalkingTripUiMapper$walk_releaseFactory implements Provider {
  private final Provider<DistanceFormatter> distanceFormatterProvider;

  private final Provider<DurationFormatter> durationFormatterProvider;

  public WalkModule_Companion_ProvideWalkingTripUiMapper$walk_releaseFactory(
      Provider<DistanceFormatter> distanceFormatterProvider,
      Provider<DurationFormatter> durationFormatterProvider) {
    this.distanceFormatterProvider = distanceFormatterProvider;
    this.durationFormatterProvider = durationFormatterProvider;
  }

  @Override
  public WalkingTripUiMapper get() {
    // Each get call asks both providers again, so whether the formatters are shared between
    // mappers depends on how those providers are scoped.
    return provideWalkingTripUiMapper$walk_release(distanceFormatterProvider.get(), durationFormatterProvider.get());
  }

  public static WalkingTripUiMapper provideWalkingTripUiMapper$walk_release(
      DistanceFormatter distanceFormatter, DurationFormatter durationFormatter) {
    return Preconditions.checkNotNullFromProvides(WalkModule.Companion.provideWalkingTripUiMapper$walk_release(distanceFormatter, durationFormatter));
  }
}

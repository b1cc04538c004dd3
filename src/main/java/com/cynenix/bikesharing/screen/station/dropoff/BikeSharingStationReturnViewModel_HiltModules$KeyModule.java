/*
 * Adds the fully qualified name of BikeSharingStationReturnViewModel to the Hilt view-model key
 * set of the activity-retained component.
 */
package com.cynenix.bikesharing.screen.station.dropoff;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class BikeSharingStationReturnViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // Hilt matches view models by class name, so this literal must change whenever the class is
    // renamed or moved to another package.
    return "com.cynenix.bikesharing.screen.station.dropoff.BikeSharingStationReturnViewModel";
  }
}

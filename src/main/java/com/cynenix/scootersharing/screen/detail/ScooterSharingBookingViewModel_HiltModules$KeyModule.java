/*
 * Adds the fully qualified class name of the booking view model to Hilt's view model key set, so
 * Hilt's view model factory treats that class as one it may create in the activity-retained scope.
 */
package com.cynenix.scootersharing.screen.detail;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ScooterSharingBookingViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.scootersharing.screen.detail.ScooterSharingBookingViewModel";
  }
}

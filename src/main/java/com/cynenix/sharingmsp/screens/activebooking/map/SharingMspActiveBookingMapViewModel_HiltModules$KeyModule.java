/*
 * Adds the fully qualified name of SharingMspActiveBookingMapViewModel to Hilt's view model key
 * set in the activity-retained component. The string serves as the lookup key for that view model,
 * so it has to stay identical to the class's real qualified name.
 */
package com.cynenix.sharingmsp.screens.activebooking.map;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SharingMspActiveBookingMapViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.sharingmsp.screens.activebooking.map.SharingMspActiveBookingMapViewModel";
  }
}

/*
 * Adds the fully qualified name of SharingMspTripDetailMapViewModel to Hilt's view model key set
 * in the activity-retained component. The string is used as the lookup key for that view model, so
 * it must stay exactly equal to the class's qualified name.
 */
package com.cynenix.sharingmsp.screens.tripdetails.map;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SharingMspTripDetailMapViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.sharingmsp.screens.tripdetails.map.SharingMspTripDetailMapViewModel";
  }
}

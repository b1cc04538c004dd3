/*
 * Adds the qualified name of TripDetailContainerViewModel to Hilt's multibound set of view-model
 * keys in the activity-retained component, so Hilt can register and look up that view model by its
 * class name.
 */
package com.cynenix.publictransport.screens.trip.detail;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class TripDetailContainerViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.publictransport.screens.trip.detail.TripDetailContainerViewModel";
  }
}

/*
 * Adds WalkingTripViewModel's fully qualified class name to Hilt's set of view-model keys,
 * installed in the activity-retained component.
 */
package com.cynenix.walk.screens;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class WalkingTripViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // This string has to match the view model's class name, because it serves as its key.
    return "com.cynenix.walk.screens.WalkingTripViewModel";
  }
}

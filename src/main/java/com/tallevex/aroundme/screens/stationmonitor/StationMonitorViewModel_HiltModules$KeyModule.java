/*
 * Hilt module installed in the activity-retained component that adds StationMonitorViewModel's
 * fully qualified class name to the HiltViewModelMap key set. If that class is renamed or moved,
 * this string must change with it.
 */
package com.tallevex.aroundme.screens.stationmonitor;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class StationMonitorViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.tallevex.aroundme.screens.stationmonitor.StationMonitorViewModel";
  }
}

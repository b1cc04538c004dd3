/*
 * Contributes the options ViewModel's fully qualified class name to the Hilt ViewModel key set
 * within the activity-retained component.
 */
package com.tallevex.aroundme.screens.stationmonitor.options;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class StationMonitorOptionsViewModel_HiltModules$KeyModule {
  /**
   * Multibinding: each provider like this adds one element to the shared key set.
   */
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.tallevex.aroundme.screens.stationmonitor.options.StationMonitorOptionsViewModel";
  }
}

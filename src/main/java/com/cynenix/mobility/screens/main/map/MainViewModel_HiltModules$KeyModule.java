/*
 * Adds MainViewModel's name to the Hilt view-model key set held in the activity-retained
 * component; the literal must equal the @StringKey its BindsModule uses for the map entry.
 */
package com.cynenix.mobility.screens.main.map;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

/**
 * Provides the key of {@link com.cynenix.mobility.screens.main.map.MainViewModel}.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MainViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.mobility.screens.main.map.MainViewModel";
  }
}

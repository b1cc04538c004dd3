/*
 * A Hilt module installed in the activity-retained component that contributes this view model's
 * fully qualified class name to the HiltViewModelMap key set.
 */
package com.meltarel.ticketing.screens.ticketoptions;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

/**
 * Provides the key for the associated view model.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class TicketOptionViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // The string must equal the view model class's name exactly, or the key no longer matches that
    // class.
    return "com.meltarel.ticketing.screens.ticketoptions.TicketOptionViewModel";
  }
}

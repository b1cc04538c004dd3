/*
 * Adds the fully qualified name of SharingMspActiveBookingViewModel to Hilt's view model key set,
 * which is bound in the activity-retained component. The string acts as a lookup key, so it must
 * match that class's name exactly; a rename or package move without updating it breaks the match.
 */
package com.cynenix.sharingmsp.screens.activebooking;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SharingMspActiveBookingViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.sharingmsp.screens.activebooking.SharingMspActiveBookingViewModel";
  }
}

/*
 * Contributes the fully qualified name of UserProfileViewModel to Hilt's view-model key set in the
 * activity-retained component. The string must match that class's package and name exactly, so a
 * rename or move that misses it leaves the view model out of the set.
 */
package com.cynenix.user.screens;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class UserProfileViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.user.screens.UserProfileViewModel";
  }
}

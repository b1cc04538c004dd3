/*
 * Adds the fully qualified class name of the safety instruction view model to Hilt's view model
 * key set, letting Hilt's factory create that class in the activity-retained scope.
 */
package com.cynenix.scootersharing.screen.safety;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SafetyInstructionViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.scootersharing.screen.safety.SafetyInstructionViewModel";
  }
}

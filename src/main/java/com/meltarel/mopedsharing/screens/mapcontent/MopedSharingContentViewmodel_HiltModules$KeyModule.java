/*
 * Contributes the fully qualified name of MopedSharingContentViewmodel, as a plain string, to
 * Hilt's view-model key set in the activity-retained component.
 */
package com.meltarel.mopedsharing.screens.mapcontent;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MopedSharingContentViewmodel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // The compiler does not tie this literal to the class, so renaming or moving the view model
    // leaves the string out of date.
    return "com.meltarel.mopedsharing.screens.mapcontent.MopedSharingContentViewmodel";
  }
}

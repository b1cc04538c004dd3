/*
 * Adds the country picker view model's fully qualified class name to Hilt's view model key set,
 * bound in the activity-retained component, so Hilt treats that class as injectable.
 */
package com.cynenix.theme.selectcountry;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CountryPickerViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.theme.selectcountry.CountryPickerViewModel";
  }
}

/*
 * Adds the fully qualified name of EmailEntryViewModel to Hilt's ViewModel key set in the
 * activity-retained component. Hilt matches ViewModels by this string, so it must equal the
 * class's real name.
 */
package com.meltarel.loginotp.ui.email;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class EmailEntryViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.meltarel.loginotp.ui.email.EmailEntryViewModel";
  }
}

/*
 * Contributes the OAuthLoadingViewModel class name, as a plain string, to the HiltViewModelMap key
 * set installed in ActivityRetainedComponent; the string matches that class's package and name.
 */
package com.meltarel.loginoauth.ui;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class OAuthLoadingViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.meltarel.loginoauth.ui.OAuthLoadingViewModel";
  }
}

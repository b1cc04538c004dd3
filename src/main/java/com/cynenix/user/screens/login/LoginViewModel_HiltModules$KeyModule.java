/*
 * Module installed in the activity-retained component that adds the login view model's fully
 * qualified class name to the set of view model keys Hilt uses to look up view models.
 */
package com.cynenix.user.screens.login;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class LoginViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.user.screens.login.LoginViewModel";
  }
}

/*
 * Contributes the subscriptions view model's fully qualified class name to Hilt's set of
 * view-model keys in the activity-retained component. Being in that set is what lets Hilt's
 * view-model map recognise the class.
 */
package com.meltarel.subscriptions.screens;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SubscriptionsViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.meltarel.subscriptions.screens.SubscriptionsViewModel";
  }
}

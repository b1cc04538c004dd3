/*
 * Adds the subscription details view model's fully qualified class name to Hilt's view-model key
 * set in the activity-retained component. Being in that set is what lets Hilt's view-model map
 * recognise the class.
 */
package com.meltarel.subscriptions.screens.details;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class SubscriptionDetailsViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.meltarel.subscriptions.screens.details.SubscriptionDetailsViewModel";
  }
}

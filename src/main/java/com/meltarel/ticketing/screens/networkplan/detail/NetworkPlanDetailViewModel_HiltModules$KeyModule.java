/*
 * Adds the fully qualified name of the network plan detail view model to Hilt's set of view model
 * keys in the activity-retained component, so Hilt's view model factory accepts that view model.
 */
package com.meltarel.ticketing.screens.networkplan.detail;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

/**
 * Provides the key of {@link com.meltarel.ticketing.screens.networkplan.detail.NetworkPlanDetailViewModel}.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class NetworkPlanDetailViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.meltarel.ticketing.screens.networkplan.detail.NetworkPlanDetailViewModel";
  }
}

/*
 * A Dagger module installed in the activity-retained component that contributes CouponsViewModel's
 * fully qualified class name to Hilt's ViewModel key set.
 */
package com.cynenix.mobility.screens.coupons;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

/**
 * Provides the key of {@link com.cynenix.mobility.screens.coupons.CouponsViewModel}.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CouponsViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    return "com.cynenix.mobility.screens.coupons.CouponsViewModel";
  }
}

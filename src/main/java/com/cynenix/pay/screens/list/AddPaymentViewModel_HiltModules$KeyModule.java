/*
 * Adds AddPaymentViewModel's fully qualified class name to Hilt's view-model key set in the
 * activity-retained component.
 */
package com.cynenix.pay.screens.list;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AddPaymentViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // Must equal the view model's package and class name, so a rename or move needs this string
    // changed.
    return "com.cynenix.pay.screens.list.AddPaymentViewModel";
  }
}

/*
 * Adds the fully qualified ConnectionsViewModel class name to Hilt's view model key set in the
 * activity-retained component.
 */
package com.cynenix.publictransport.screens.trip.connections.publictransport;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ConnectionsViewModel_HiltModules$KeyModule {
  @Provides
  @IntoSet
  @HiltViewModelMap.KeySet
  public static String provide() {
    // The string must equal the view model's fully qualified class name, because the key is
    // matched by that name.
    return "com.cynenix.publictransport.screens.trip.connections.publictransport.ConnectionsViewModel";
  }
}

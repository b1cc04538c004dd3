/*
 * Contributes one String to a Hilt multibound set of view-model keys, installed in the
 * ActivityRetainedComponent.
 */
package com.cynenix.carsharing.screen.details;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoSet;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class CarSharingReservationViewModel_HiltModules$KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
        // The key is the fully qualified class name of CarSharingReservationViewModel, so it has
        // to change if that class is renamed or moved.
        return "com.cynenix.carsharing.screen.details.CarSharingReservationViewModel";
    }
}

/*
 * Sets CarSharingRootFragment's mapSearchable and mspConfigProvider fields by direct assignment.
 */
package com.cynenix.carsharing.screen.root;

import com.cynenix.carsharing.mapsearcheable.CarSharingMapSearchable;
import com.cynenix.msp.configuration.MspConfigurationProvider;

import dagger.Lazy;

public final class CarSharingRootFragment_MembersInjector {
    public static void injectMapSearchable(CarSharingRootFragment carSharingRootFragment, CarSharingMapSearchable carSharingMapSearchable) {
        carSharingRootFragment.mapSearchable = carSharingMapSearchable;
    }

    /**
     * A dagger Lazy is stored rather than the provider itself, so the MspConfigurationProvider is
     * created only when the fragment first calls get() on it.
     */
    public static void injectMspConfigProvider(CarSharingRootFragment carSharingRootFragment, Lazy<MspConfigurationProvider> lazy) {
        carSharingRootFragment.mspConfigProvider = lazy;
    }
}

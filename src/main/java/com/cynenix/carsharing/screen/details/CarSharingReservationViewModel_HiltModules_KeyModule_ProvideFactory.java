/*
 * Exposes the key module's String as a Provider after a null check; get() and provide() return the
 * same class-name string.
 */
package com.cynenix.carsharing.screen.details;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarSharingReservationViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
    @Override
    public String get() {
        return provide();
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(CarSharingReservationViewModel_HiltModules$KeyModule.provide());
    }
}

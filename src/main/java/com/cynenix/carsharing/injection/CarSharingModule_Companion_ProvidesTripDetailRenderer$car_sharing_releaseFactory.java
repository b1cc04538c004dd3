/*
 * Supplies a TripDetailRenderer that CarSharingModule.Companion builds from the Application. get()
 * reads the Application provider on each call and forwards it to the static method, which callers
 * can also use directly and which throws a NullPointerException if the module returns null.
 */
package com.cynenix.carsharing.injection;

import android.app.Application;

import com.cynenix.sharingmsp.renderer.TripDetailRenderer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarSharingModule_Companion_ProvidesTripDetailRenderer$car_sharing_releaseFactory implements Provider {
    private final Provider<Application> applicationProvider;

    public CarSharingModule_Companion_ProvidesTripDetailRenderer$car_sharing_releaseFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public TripDetailRenderer get() {
        // Nothing is cached here: every get() asks the module again.
        return providesTripDetailRenderer$car_sharing_release(applicationProvider.get());
    }

    public static TripDetailRenderer providesTripDetailRenderer$car_sharing_release(Application application) {
        return Preconditions.checkNotNullFromProvides(CarSharingModule.Companion.providesTripDetailRenderer$car_sharing_release(application));
    }
}

/*
 * Supplies SharedPreferences for the car-sharing graph: get() takes the Application from its
 * provider and passes it to CarSharingModule.Companion, and the static method rejects a null
 * result from the module with a NullPointerException.
 */
package com.cynenix.carsharing.injection;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarSharingModule_Companion_ProvideSharedPreferences$car_sharing_releaseFactory implements Provider {
    private final Provider<Application> applicationProvider;

    public CarSharingModule_Companion_ProvideSharedPreferences$car_sharing_releaseFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        // The Application is fetched from the provider again on each get().
        return provideSharedPreferences$car_sharing_release(applicationProvider.get());
    }

    public static SharedPreferences provideSharedPreferences$car_sharing_release(Application application) {
        return Preconditions.checkNotNullFromProvides(CarSharingModule.Companion.provideSharedPreferences$car_sharing_release(application));
    }
}

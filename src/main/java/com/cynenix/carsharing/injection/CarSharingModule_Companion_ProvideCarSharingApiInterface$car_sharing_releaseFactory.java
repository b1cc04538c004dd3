package com.cynenix.carsharing.injection;

import com.cynenix.carsharing.io.CarSharingReservationErrorResponseHandler;
import com.cynenix.carsharing.io.CarSharingService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CarSharingModule_Companion_ProvideCarSharingApiInterface$car_sharing_releaseFactory implements Provider {
    /**
     * All four dependencies come from the graph; the service itself is built by the companion
     * module method.
     */
    public static CarSharingService provideCarSharingApiInterface$car_sharing_release(OkHttpClient okHttpClient, Retrofit retrofit, Moshi moshi, CarSharingReservationErrorResponseHandler carSharingReservationErrorResponseHandler) {
        // Fails with a NullPointerException if the module method returns null, so a missing
        // service surfaces when the graph is built instead of at first use by a caller.
        return Preconditions.checkNotNullFromProvides(CarSharingModule.Companion.provideCarSharingApiInterface$car_sharing_release(okHttpClient, retrofit, moshi, carSharingReservationErrorResponseHandler));
    }
}

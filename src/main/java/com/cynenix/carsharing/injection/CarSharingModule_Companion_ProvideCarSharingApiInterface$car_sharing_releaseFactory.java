/*
 * Builds the car-sharing CarSharingService for the dependency graph by delegating to
 * CarSharingModule.Companion, which receives an OkHttpClient, a Retrofit, a Moshi and a
 * CarSharingReservationErrorResponseHandler. The four providers are stored as given. get() pulls
 * one value from each and hands them to the static method. Other generated code can also call that
 * static method directly with ready-made arguments.
 */
package com.cynenix.carsharing.injection;

import com.cynenix.carsharing.io.CarSharingReservationErrorResponseHandler;
import com.cynenix.carsharing.io.CarSharingService;
import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CarSharingModule_Companion_ProvideCarSharingApiInterface$car_sharing_releaseFactory implements Provider {
    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Retrofit> retrofitProvider;

    private final Provider<Moshi> moshiProvider;

    private final Provider<CarSharingReservationErrorResponseHandler> carSharingReservationErrorResponseHandlerProvider;

    public CarSharingModule_Companion_ProvideCarSharingApiInterface$car_sharing_releaseFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<Retrofit> retrofitProvider, Provider<Moshi> moshiProvider, Provider<CarSharingReservationErrorResponseHandler> carSharingReservationErrorResponseHandlerProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.retrofitProvider = retrofitProvider;
        this.moshiProvider = moshiProvider;
        this.carSharingReservationErrorResponseHandlerProvider = carSharingReservationErrorResponseHandlerProvider;
    }

    @Override
    public CarSharingService get() {
        // The providers are read in argument order on every call, and this factory keeps no cache,
        // so any reuse of instances depends on the providers themselves.
        return provideCarSharingApiInterface$car_sharing_release(okHttpClientProvider.get(), retrofitProvider.get(), moshiProvider.get(), carSharingReservationErrorResponseHandlerProvider.get());
    }

    public static CarSharingService provideCarSharingApiInterface$car_sharing_release(OkHttpClient okHttpClient, Retrofit retrofit, Moshi moshi, CarSharingReservationErrorResponseHandler carSharingReservationErrorResponseHandler) {
        // A null return from the module method becomes a NullPointerException here instead of
        // reaching the caller.
        return Preconditions.checkNotNullFromProvides(CarSharingModule.Companion.provideCarSharingApiInterface$car_sharing_release(okHttpClient, retrofit, moshi, carSharingReservationErrorResponseHandler));
    }
}

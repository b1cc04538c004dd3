/*
 * Wires the car sharing feature into the app-wide Hilt graph. Interface bindings map its booking
 * interactor, storage and renderers to concrete classes, and map multibindings register its search
 * and trip renderers under the key "carSharing", so code injecting those maps finds them by that
 * string. The companion object holds the providers that need code: SharedPreferences and renderers
 * built from the application, a Moshi adapter added to a set, and a CarSharingService built on the
 * shared Retrofit and OkHttp setup with an error interceptor added.
 */
package com.cynenix.carsharing.injection

import com.cynenix.carsharing.mapsearcheable.CarSharingMapSearchable
import com.cynenix.search.trip.TripSearchable
import com.cynenix.search.map.MapSearchable
import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.cynenix.carsharing.io.CarSharingReservationErrorResponseHandler
import com.cynenix.carsharing.io.CarSharingService
import com.cynenix.carsharing.ui.renderer.CarSharingTripDetailRenderer
import com.cynenix.carsharing.ui.renderer.CarSharingTripResultsRenderer
import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.sharingmsp.renderer.TripDetailRenderer
import com.cynenix.sharingmsp.renderer.TripResultsRenderer
import com.squareup.moshi.Moshi

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import dagger.Binds
import com.cynenix.carsharing.io.reserve.BookingInteractor
import com.cynenix.carsharing.io.reserve.CarSharingBookingInteractor
import com.cynenix.carsharing.io.persistance.Storage
import com.cynenix.carsharing.io.persistance.SharedPreferencesStorage
import com.cynenix.carsharing.ui.renderer.StationRenderer
import com.cynenix.carsharing.ui.renderer.RealStationRenderer
import com.cynenix.carsharing.ui.renderer.VehicleRenderer
import com.cynenix.carsharing.ui.renderer.RealVehicleRenderer
import com.cynenix.carsharing.ui.renderer.ReservationRenderer
import com.cynenix.carsharing.ui.renderer.RealReservationRenderer
import com.cynenix.carsharing.tripsearcheable.CarSharingTripSearcheable
import com.cynenix.sharingmsp.io.SharingTripResponseProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class CarSharingModule {

    /**
     * CarSharingTripSearcheable is registered twice, here as a SharingTripResponseProvider and
     * below as a TripSearchable. Each map allows one entry per key, so another module binding
     * "carSharing" into the same map fails the Dagger build.
     */
    @Binds
    @IntoMap
    @StringKey("carSharing")
    abstract fun bindTripResponseProvider(impl: CarSharingTripSearcheable): SharingTripResponseProvider

    @Binds
    @IntoMap
    @StringKey("carSharing")
    internal abstract fun bindMapSearchable(impl: CarSharingMapSearchable): MapSearchable

    @Binds
    @IntoMap
    @StringKey("carSharing")
    internal abstract fun bindTripSearchable(impl: CarSharingTripSearcheable): TripSearchable

    @Binds
    internal abstract fun bindBookingInteractor(impl: CarSharingBookingInteractor): BookingInteractor

    @Binds
    internal abstract fun bindStorage(impl: SharedPreferencesStorage): Storage

    @Binds
    internal abstract fun bindStationRenderer(impl: RealStationRenderer): StationRenderer

    @Binds
    internal abstract fun bindVehicleRenderer(impl: RealVehicleRenderer): VehicleRenderer

    @Binds
    internal abstract fun bindReservationRenderer(impl: RealReservationRenderer): ReservationRenderer

    companion object {

        @Provides
        internal fun provideSharedPreferences(application: Application): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(application)
        }

        @Provides
        @IntoMap
        @StringKey("carSharing")
        internal fun providesTripResultsRenderer(
            application: Application
        ): TripResultsRenderer {
            return CarSharingTripResultsRenderer(application)
        }

        @Provides
        @IntoMap
        @StringKey("carSharing")
        internal fun providesTripDetailRenderer(
            application: Application
        ): TripDetailRenderer {
            return CarSharingTripDetailRenderer(application)
        }

        /**
         * Contributed to a set of MoshiAdapterWrapper, so it joins other modules' contributions
         * instead of replacing them.
         */
        @Provides
        @IntoSet
        fun provideMoshiAdapter(): MoshiAdapterWrapper =
            MoshiAdapterWrapper.Object(ZonedDateTimeAdapter)

        /**
         * This method has no scope annotation, so Dagger runs it for every injection of
         * CarSharingService and builds a new client and service each time.
         */
        @Provides
        internal fun provideCarSharingApiInterface(
            okHttpClient: OkHttpClient,
            retrofit: Retrofit,
            moshi: Moshi,
            errorHandler: CarSharingReservationErrorResponseHandler
        ): CarSharingService {
            // newBuilder copies the shared Retrofit and OkHttpClient setup, so the interceptor is
            // added only to this service's client and the injected instances stay unchanged.
            val service = retrofit.newBuilder()
                .client(
                    okHttpClient.newBuilder()
                        .addInterceptor(
                            CynenixErrorInterceptor(errorHandler, moshi)
                        ).build()
                )
            // Every request made through the returned service goes through
            // CynenixErrorInterceptor, which is given CarSharingReservationErrorResponseHandler.
            return service.build().create(CarSharingService::class.java)
        }
    }
}

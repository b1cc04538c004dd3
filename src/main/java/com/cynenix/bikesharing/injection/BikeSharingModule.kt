/*
 * Registers the bike-sharing feature in the Hilt singleton graph. Its trip-response, search and
 * renderer implementations go into string-keyed maps under "bikeSharing", so a consumer of those
 * maps can select them by that key. Plain @Binds entries map the booking, station and vehicle
 * renderer interfaces to their concrete classes. A date adapter is added to a multibound set of
 * Moshi adapters. The service provider builds its own Retrofit and OkHttp clients from the shared
 * ones, so its error interceptor applies only to this feature's API.
 */
package com.cynenix.bikesharing.injection

import com.cynenix.bikesharing.BikeSharingMapSearcheable
import com.cynenix.search.trip.TripSearchable
import com.cynenix.search.map.MapSearchable
import android.app.Application

import com.cynenix.bikesharing.BikeSharingTripDetailRenderer
import com.cynenix.bikesharing.io.BikeSharingReservationErrorResponseHandler
import com.cynenix.bikesharing.io.BikeSharingService
import com.cynenix.bikesharing.ui.BikeSharingTripResultsRenderer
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
import com.cynenix.bikesharing.io.booking.BookingInteractor
import com.cynenix.bikesharing.io.booking.BikeSharingBookingInteractor
import com.cynenix.bikesharing.ui.StationRenderer
import com.cynenix.bikesharing.ui.RealStationRenderer
import com.cynenix.bikesharing.ui.VehicleRenderer
import com.cynenix.bikesharing.ui.RealVehicleRenderer
import com.cynenix.bikesharing.BikeSharingTripSearcheable
import com.cynenix.sharingmsp.io.SharingTripResponseProvider

@Module
@InstallIn(SingletonComponent::class)
abstract class BikeSharingModule {

    /**
     * BikeSharingTripSearcheable is bound twice under the same key: here as
     * SharingTripResponseProvider and below as TripSearchable. Both map lookups therefore resolve
     * to the same implementation class.
     */
    @Binds
    @IntoMap
    @StringKey("bikeSharing")
    abstract fun bindTripResponseProvider(impl: BikeSharingTripSearcheable): SharingTripResponseProvider

    @Binds
    @IntoMap
    @StringKey("bikeSharing")
    internal abstract fun bindMapSearchable(impl: BikeSharingMapSearcheable): MapSearchable

    @Binds
    @IntoMap
    @StringKey("bikeSharing")
    internal abstract fun bindTripSearchable(impl: BikeSharingTripSearcheable): TripSearchable

    @Binds
    internal abstract fun bindBookingInteractor(impl: BikeSharingBookingInteractor): BookingInteractor

    @Binds
    internal abstract fun bindStationRenderer(impl: RealStationRenderer): StationRenderer

    @Binds
    internal abstract fun bindVehicleRenderer(impl: RealVehicleRenderer): VehicleRenderer

    companion object {

        @Provides
        @IntoMap
        @StringKey("bikeSharing")
        internal fun providesTripResultsRenderer(application: Application): TripResultsRenderer =
                BikeSharingTripResultsRenderer(application)

        @Provides
        @IntoMap
        @StringKey("bikeSharing")
        internal fun providesTripDetailRenderer(application: Application): TripDetailRenderer =
                BikeSharingTripDetailRenderer(application)


        @Provides
        @IntoSet
        fun provideMoshiAdapter(): MoshiAdapterWrapper {
            return MoshiAdapterWrapper.Object(ZonedDateTimeAdapter)
        }

        /**
         * OkHttp's and Retrofit's newBuilder copy the injected instances and leave them unchanged.
         * That keeps CynenixErrorInterceptor, built with the reservation error handler and Moshi,
         * confined to BikeSharingService calls.
         */
        @Provides
        internal fun provideNextbikeService(okHttpClient: OkHttpClient,
                                            retrofit: Retrofit,
                                            moshi: Moshi,
                                            errorHandler: BikeSharingReservationErrorResponseHandler): BikeSharingService {
            return retrofit.newBuilder().client(okHttpClient.newBuilder()
                    .addInterceptor(CynenixErrorInterceptor(errorHandler, moshi)).build()).build()
                    .create(BikeSharingService::class.java)
        }

    }
}

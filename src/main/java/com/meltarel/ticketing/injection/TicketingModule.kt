package com.meltarel.ticketing.injection

import android.app.Application
import androidx.room.Room
import com.meltarel.publictransport.model.api.MultiTicket
import com.meltarel.publictransport.model.api.MultiTicketCta
import com.meltarel.publictransport.model.api.TicketingData
import com.meltarel.publictransport.tracking.TrackVendingMachineOpenedUseCase
import com.meltarel.publictransport.tracking.TrackVendingMachineOpenedUseCaseImpl
import com.meltarel.ticketing.TicketingErrorHandler
import com.meltarel.ticketing.TicketingRestApi
import com.meltarel.ticketing.database.BookingTokenStorage
import com.meltarel.ticketing.database.PublicTransportDatabase
import com.meltarel.ticketing.database.PublicTransportStorage
import com.meltarel.ticketing.model.HTMLPreRenderedTicketData
import com.meltarel.ticketing.model.RenteroTicketData
import com.meltarel.ticketing.model.TicketBooking
import com.meltarel.ticketing.model.TicketData
import com.meltarel.ticketing.model.adapter.SkipMalformedObjectsAdapter
import com.cynenix.clock.Clock
import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.MoshiAdapterWrapper.AdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import io.reactivex.Scheduler
import okhttp3.OkHttpClient
import retrofit2.Retrofit

abstract class TicketingModule {

    companion object {
        internal lateinit var retrofit: Retrofit

        fun createPublicTransportService(
            client: OkHttpClient,
            retrofit: Retrofit,
            moshi: Moshi,
            errorHandler: TicketingErrorHandler
        ): TicketingRestApi {
            // The returned service shares the cached Retrofit, so every caller gets the same
            // interceptor chain.
            return configRetrofit(client, retrofit, moshi, errorHandler)
                .create(TicketingRestApi::class.java)
        }

        fun providesBookingTokenStorage(
            application: Application,
            ioScheduler: Scheduler,
            clock: Clock
        ): BookingTokenStorage {
            // Each call builds a new Room database instance on the same file, so callers are
            // expected to hold on to the returned storage.
            val ticketingDatabase =
                Room.databaseBuilder(
                    application,
                    PublicTransportDatabase::class.java,
                    "publicTransportDatabase"
                ).build()

            return PublicTransportStorage(
                ticketingDatabase,
                ioScheduler,
                clock
            )
        }

        internal fun provideTrackVendingMachineOpenedUseCase(): TrackVendingMachineOpenedUseCase {
            return TrackVendingMachineOpenedUseCaseImpl()
        }

        // The error-intercepting client is built once and reused for all later calls.
        private fun configRetrofit(
            client: OkHttpClient,
            defaultRetrofit: Retrofit,
            moshi: Moshi,
            errorHandler: TicketingErrorHandler
        ): Retrofit {
            // The lateinit check makes this lazily built once, but nothing here guards two threads
            // entering at the same time.
            if (!::retrofit.isInitialized) {
                // Only the first call's client, error handler and Moshi are used; arguments passed
                // to later calls are ignored.
                retrofit = defaultRetrofit.newBuilder()
                    .client(
                        client.newBuilder()
                            .addInterceptor(CynenixErrorInterceptor(errorHandler, moshi))
                            .build()
                    )
                    .build()
            }
            return retrofit
        }

        /**
         * Each polymorphic factory picks a subtype from the named JSON field; a label not listed
         * fails to parse, except for TicketingData, which yields null.
         */
        fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> {
            return setOf(
                AdapterFactory(SkipMalformedObjectsAdapter.Factory(TicketBooking::class.java)),
                AdapterFactory(
                    PolymorphicJsonAdapterFactory.of(TicketData::class.java, "renderer")
                        .withSubtype(HTMLPreRenderedTicketData::class.java, "pre-rendered-html")
                        .withSubtype(RenteroTicketData::class.java, "rentero")
                ),
                AdapterFactory(
                    PolymorphicJsonAdapterFactory.of(TicketingData::class.java, "action")
                        .withSubtype(TicketingData.VmData::class.java, "vending-machine")
                        .withSubtype(
                            TicketingData.DeeplinkData::class.java,
                            "deeplink"
                        )
                        .withSubtype(
                            TicketingData.MultiTicketOverviewData::class.java,
                            "multi-ticket-overview"
                        )
                        .withDefaultValue(null)
                ),
                AdapterFactory(
                    PolymorphicJsonAdapterFactory.of(MultiTicket::class.java, "type")
                        .withSubtype(
                            MultiTicket.LocalTransportTicket::class.java, "local-transport"
                        )
                        .withSubtype(MultiTicket.LongDistanceTicket::class.java, "long-distance")
                        .withSubtype(MultiTicket.NoTicket::class.java, "no-ticket")
                ),
                AdapterFactory(
                    PolymorphicJsonAdapterFactory.of(MultiTicketCta::class.java, "type")
                        .withSubtype(MultiTicketCta.DeeplinkCta::class.java, "deeplink")
                        .withSubtype(MultiTicketCta.VmCta::class.java, "vm")
                )
            )
        }
    }
}

/*
 * Wires the ticketing feature into the Hilt singleton component. Abstract @Binds methods map each
 * interface the feature exposes to one implementation, and the companion object supplies objects
 * that need construction code. The REST API is created from a Retrofit copy whose OkHttp client
 * gains CynenixErrorInterceptor. That copy is built on the first call and kept in the shared
 * retrofit field. Booking token storage sits on a Room database, and a set of Moshi adapter
 * factories is contributed so that JSON for tickets, ticketing actions, multi tickets and their
 * call-to-action buttons decodes to the right subclass by a label field.
 */
package com.meltarel.ticketing.injection

import com.meltarel.ticketing.usecase.IzanamiTicketingUseCaseImpl
import com.meltarel.ticketing.usecase.IzanamiTicketingUseCase
import android.app.Application
import androidx.room.Room
import com.cynenix.injection.qualifiers.SchedulerIo
import com.cynenix.pay.screens.verification.PaymentVerification
import com.meltarel.publictransport.model.api.MultiTicket
import com.meltarel.publictransport.model.api.MultiTicketCta
import com.meltarel.publictransport.model.api.TicketingData
import com.meltarel.publictransport.tracking.TrackVendingMachineOpenedUseCase
import com.meltarel.publictransport.tracking.TrackVendingMachineOpenedUseCaseImpl
import com.meltarel.ticketing.MultiModalBookable
import com.meltarel.ticketing.TicketingErrorHandler
import com.meltarel.ticketing.TicketingMultiModalBookable
import com.meltarel.ticketing.TicketingRestApi
import com.meltarel.ticketing.TicketingSdk
import com.meltarel.ticketing.TicketingSdkImpl
import com.meltarel.ticketing.booking.TicketBookingVerification
import com.meltarel.ticketing.cache.CynenixTransitAuthorityCache
import com.meltarel.ticketing.cache.DefaultPublicTransitTicketListCache
import com.meltarel.ticketing.cache.PublicTransitTicketListCache
import com.meltarel.ticketing.cache.TransitAuthorityCache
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
import com.meltarel.ticketing.notification.NotificationHandler
import com.meltarel.ticketing.notification.PublicTransportNotificationHandler
import com.meltarel.ticketing.reactnative.bridge.nativemodule.cache.PublicTransportReactNativeKeyValueStore
import com.meltarel.ticketing.reactnative.bridge.nativemodule.cache.ReactNativeVendingMachineKeyValueStore
import com.meltarel.ticketing.screens.networkplan.cache.CynenixNetworkPlanCache
import com.meltarel.ticketing.screens.networkplan.cache.NetworkPlanCache
import com.meltarel.ticketing.screens.ticket.detail.DefaultHtmlTicketDeviceMotionBehavior
import com.meltarel.ticketing.screens.ticket.detail.DefaultTicketDetailBrightnessBehavior
import com.meltarel.ticketing.screens.ticket.detail.HtmlTicketDeviceMotionBehavior
import com.meltarel.ticketing.screens.ticket.detail.TicketDetailBrightnessBehavior
import com.meltarel.ticketing.screens.ticket.detail.tracking.TrackBookingDetailsUseCase
import com.meltarel.ticketing.screens.ticket.detail.tracking.TrackBookingDetailsUseCaseImpl
import com.meltarel.ticketing.usecase.TrackMultiTicketUseCase
import com.meltarel.ticketing.usecase.TrackMultiTicketUseCaseImpl
import com.meltarel.ticketing.util.DefaultTicketDisplayManager
import com.meltarel.ticketing.util.TicketDisplayManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import io.reactivex.Scheduler
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
abstract class TicketingModule {

    /**
     * The ticketing services and their implementations.
     */
    @Binds
    abstract fun bindTicketingSdk(impl: TicketingSdkImpl): TicketingSdk

    @Binds
    abstract fun bindMultiModalBookable(impl: TicketingMultiModalBookable): MultiModalBookable

    @Binds
    abstract fun bindNetworkPlanCache(impl: CynenixNetworkPlanCache): NetworkPlanCache

    @Binds
    abstract fun bindPublicTransitTicketListCache(impl: DefaultPublicTransitTicketListCache): PublicTransitTicketListCache

    @Binds
    abstract fun bindTransitAuthorityCache(impl: CynenixTransitAuthorityCache): TransitAuthorityCache

    @Binds
    abstract fun bindPublicTransportReactNativeKeyValueStore(impl: ReactNativeVendingMachineKeyValueStore): PublicTransportReactNativeKeyValueStore

    @Binds
    abstract fun bindTicketDisplayManager(impl: DefaultTicketDisplayManager): TicketDisplayManager

    @Binds
    abstract fun bindTicketDetailBrightnessBehavior(impl: DefaultTicketDetailBrightnessBehavior): TicketDetailBrightnessBehavior

    @Binds
    abstract fun bindHtmlTicketDeviceMotionBehavior(impl: DefaultHtmlTicketDeviceMotionBehavior): HtmlTicketDeviceMotionBehavior

    @Binds
    abstract fun bindTrackBookingDetailsUseCase(impl: TrackBookingDetailsUseCaseImpl): TrackBookingDetailsUseCase

    @Binds
    abstract fun bindTrackMultiTicketUseCase(impl: TrackMultiTicketUseCaseImpl): TrackMultiTicketUseCase

    @Binds
    abstract fun bindNotificationHandler(impl: PublicTransportNotificationHandler): NotificationHandler

    @Binds
    abstract fun bindIzanamiTicketingUseCase(impl: IzanamiTicketingUseCaseImpl): IzanamiTicketingUseCase

    /**
     * TicketBookingVerification is bound twice: here as the single PaymentVerification, and below
     * as an entry in a string-keyed map of PaymentVerification.
     */
    @Binds
    abstract fun bindPaymentVerification(impl: TicketBookingVerification): PaymentVerification

    /**
     * The payment verification of ticket purchases, under the provider id it reports.
     */
    @Binds
    @IntoMap
    @StringKey("publictransport_provider_id")
    abstract fun bindTicketBookingVerificationIntoMap(impl: TicketBookingVerification): PaymentVerification

    @Module
    companion object {
        /**
         * Holds the error-intercepting Retrofit once configRetrofit has run. It is internal, so
         * other code in the same Kotlin module can read it. Reading it before the first call
         * throws UninitializedPropertyAccessException.
         */
        internal lateinit var retrofit: Retrofit

        /**
         * Creates TicketingRestApi from the configured Retrofit, so calls made through this API
         * pass through CynenixErrorInterceptor with the given TicketingErrorHandler.
         */
        @Provides
        fun createPublicTransportService(
            client: OkHttpClient,
            retrofit: Retrofit,
            moshi: Moshi,
            errorHandler: TicketingErrorHandler
        ): TicketingRestApi {
            return configRetrofit(client, retrofit, moshi, errorHandler)
                .create(TicketingRestApi::class.java)
        }

        /**
         * This provider is unscoped, so Dagger runs it on each request for BookingTokenStorage.
         * Each run calls Room.databaseBuilder for the database named publicTransportDatabase.
         */
        @Provides
        fun providesBookingTokenStorage(
            application: Application,
            @SchedulerIo ioScheduler: Scheduler,
            clock: Clock
        ): BookingTokenStorage {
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

        /**
         * Builds the tracking use case with its no-argument constructor, returning a fresh
         * instance per injection.
         */
        @Provides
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
            // Later calls return the stored instance and ignore their client, defaultRetrofit,
            // moshi and errorHandler arguments.
            if (!::retrofit.isInitialized) {
                // newBuilder copies the injected Retrofit's settings, such as base URL and
                // converters, and swaps in a copy of the OkHttp client with
                // CynenixErrorInterceptor appended after its existing interceptors. The injected
                // client and Retrofit themselves stay unchanged.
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

        @Provides
        @ElementsIntoSet
        fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> {
            // Each PolymorphicJsonAdapterFactory picks the subclass from the string in the named
            // field; for example, a TicketData object whose renderer is rentero decodes as
            // RenteroTicketData. An unknown label makes Moshi throw, except for TicketingData,
            // where withDefaultValue(null) turns an unknown action label into null.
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

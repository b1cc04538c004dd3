/*
 * Wires the public-transport feature into the Hilt singleton graph: it binds interfaces to
 * implementations, builds the HTTP service, and adds JSON adapters to a shared multibound set. The
 * abstract @Binds methods map interfaces straight to constructor-injected implementations, while
 * the companion's @Provides methods build objects that need arguments or extra setup. Service
 * creation goes from createPublicTransportService to configRetrofit, which stores a derived
 * Retrofit in a companion field, so every later call reuses the instance built on the first call.
 * Two @ElementsIntoSet providers add to sets that Dagger merges with contributions from any other
 * installed module.
 */
package com.cynenix.publictransport.injection

import android.app.Application
import android.content.res.Resources


import com.meltarel.android.commons.storage.cache.CachedDataRepository
import com.meltarel.publictransport.model.api.AbsoluteDirection
import com.meltarel.publictransport.model.api.ApiTripLeg
import com.meltarel.publictransport.model.api.Disruption
import com.meltarel.publictransport.model.api.LegModality
import com.meltarel.publictransport.model.api.LegShape
import com.meltarel.publictransport.model.api.LegType
import com.meltarel.publictransport.model.api.ParkingQuality
import com.meltarel.publictransport.model.api.TicketingPayload
import com.meltarel.publictransport.model.api.TripType
import com.meltarel.publictransport.model.api.VehicleType
import com.meltarel.publictransport.model.api.WarningType
import com.meltarel.publictransport.model.parser.CurrencyParser
import com.cynenix.geojson.GeoJsonAdapter
import com.cynenix.network.CynenixErrorInterceptor
import com.cynenix.network.parse.DefaultOnMalformedDataAdapter
import com.cynenix.network.parse.LocalTimeAdapter
import com.cynenix.network.parse.LocaleDateTimeAdapter
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.MoshiAdapterWrapper.AdapterFactory
import com.cynenix.network.parse.MoshiAdapterWrapper.AdapterType
import com.cynenix.network.parse.MoshiAdapterWrapper.Object
import com.cynenix.network.parse.OffsetDateTimeAdapter
import com.cynenix.network.parse.OffsetTimeAdapter
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.publictransport.DrawableDelegate
import com.cynenix.publictransport.GenericPublictransportMspSdk
import com.cynenix.publictransport.PublicTransportErrorHandler
import com.cynenix.publictransport.PublicTransportService
import com.cynenix.publictransport.io.AddressLookup
import com.cynenix.publictransport.io.AddressLookupImpl
import com.cynenix.publictransport.map.TransitDrawableDelegate
import com.cynenix.publictransport.screens.trip.connections.parkandride.ParkAndRideTripSearchInteractor
import com.cynenix.publictransport.screens.trip.connections.publictransport.TripSearchInteractor
import com.cynenix.publictransport.screens.trip.detail.usecases.GetTripDetailsSummaryUseCase
import com.cynenix.publictransport.screens.trip.detail.usecases.GetTripDetailsSummaryUseCaseImpl
import com.cynenix.publictransport.screens.trip.detail.usecases.GetTripDetailsUiUseCase
import com.cynenix.publictransport.screens.trip.detail.usecases.GetTripDetailsUiUseCaseImpl
import com.cynenix.publictransport.screens.trip.detail.usecases.StoreRestoreTripUiUseCase
import com.cynenix.publictransport.screens.trip.detail.usecases.StoreRestoreTripUiUseCaseImpl
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatter
import com.cynenix.search.SearchService
import com.cynenix.search.model.parser.LocationAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import com.cynenix.publictransport.screens.trip.formatter.TripTimeFormatterImpl
import com.cynenix.publictransport.screens.trip.mapper.TripUIMapper
import com.cynenix.publictransport.screens.trip.mapper.TripUIMapperImpl
import com.cynenix.publictransport.recentconnections.usecase.ConnectionUseCase
import com.cynenix.publictransport.recentconnections.usecase.ConnectionUseCaseImp
import com.cynenix.publictransport.recentconnections.cache.ConnectionsListCache
import com.cynenix.publictransport.recentconnections.cache.ConnectionsListCacheImp
import dagger.Binds
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey
import com.cynenix.search.trip.TripSearchable

/**
 * No binding here carries a scope annotation, so each provider runs again for every injection;
 * only the retrofit field keeps an instance across calls.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PublicTransportModule {

    @Binds
    internal abstract fun bindTripTimeFormatter(impl: TripTimeFormatterImpl): TripTimeFormatter

    @Binds
    internal abstract fun bindTripUIMapper(impl: TripUIMapperImpl): TripUIMapper

    @Binds
    internal abstract fun bindConnectionUseCase(impl: ConnectionUseCaseImp): ConnectionUseCase

    @Binds
    internal abstract fun bindConnectionsListCache(impl: ConnectionsListCacheImp): ConnectionsListCache

    /**
     * Adds GenericPublictransportMspSdk to the Map<String, TripSearchable> under the key
     * "publicTransport"; Dagger rejects duplicate map keys when it builds the graph, so no other
     * module may use the same key.
     */
    @Binds
    @IntoMap
    @StringKey("publicTransport")
    internal abstract fun bindTripSearchable(impl: GenericPublictransportMspSdk): TripSearchable

    /**
     * The companion is annotated as a module too, so Dagger can call its providers without an
     * instance of the abstract class.
     */
    @Module
    companion object {

        /**
         * Set only inside configRetrofit and never reset, so it keeps the client and error handler
         * from the first call for the rest of the process.
         */
        internal lateinit var retrofit: Retrofit

        /**
         * Builds a new service proxy on every injection, but each proxy runs on the same cached
         * Retrofit and therefore the same intercepted client.
         */
        @Provides

        fun createPublicTransportService(
            client: OkHttpClient, retrofit: Retrofit,
            moshi: Moshi,
            errorHandler: PublicTransportErrorHandler
        ): PublicTransportService {
            return configRetrofit(client, retrofit, moshi, errorHandler)
                .create(PublicTransportService::class.java)
        }

        @Suppress("DEPRECATION")
        private fun configRetrofit(
            client: OkHttpClient, defaultRetrofit: Retrofit,
            moshi: Moshi,
            errorHandler: PublicTransportErrorHandler
        ): Retrofit {
            // On the first call the branch below builds and stores a new instance. On any later
            // call the cached one is returned, and the client, defaultRetrofit, moshi and
            // errorHandler passed in are ignored, even if they differ.
            when {
                ::retrofit.isInitialized -> {
                    return retrofit
                }
                else -> {
                    // In OkHttp, newBuilder copies the injected client's settings and interceptors
                    // and shares its connection pool, so adding an interceptor here leaves the
                    // injected client itself unchanged.
                    val builder = client.newBuilder()
                    // Appended after the interceptors copied from the original client, so it runs
                    // last among them on a request and first on the response. It needs moshi to
                    // read error bodies into what errorHandler receives.
                    builder.addInterceptor(CynenixErrorInterceptor(errorHandler, moshi))
                    val newClient = builder.build()
                    // Retrofit's newBuilder keeps the default base URL and converter factories and
                    // replaces only the HTTP client with the intercepted one.
                    retrofit = defaultRetrofit
                        .newBuilder()
                        .client(newClient)
                        .build()
                }
            }
            return retrofit
        }

        /**
         * Passes the Application rather than an Activity, so the delegate does not hold on to a
         * screen's context.
         */
        @Provides

        internal fun provideIconDelegate(application: Application): DrawableDelegate {
            return TransitDrawableDelegate(application)
        }

        /**
         * Gives classes that take Resources, such as the summary use case below, the
         * application-level resources.
         */
        @Provides
        internal fun provideResources(application: Application): Resources {
            return application.resources
        }

        /**
         * Wraps the injected SearchService, so address lookups go through the shared search
         * service.
         */
        @Provides

        internal fun provideAddressLookup(
            searchPlaceService: SearchService
        ): AddressLookup {
            return AddressLookupImpl(searchPlaceService)
        }

        /**
         * The use case persists and restores trip UI state through the shared CachedDataRepository
         * it receives.
         */
        @Provides

        internal fun provideStoreRestoreTripUiUseCase(cachedDataRepository: CachedDataRepository): StoreRestoreTripUiUseCase {
            return StoreRestoreTripUiUseCaseImpl(cachedDataRepository)
        }

        /**
         * Combines the trip time formatter bound above with application Resources to build the
         * summary texts.
         */
        @Provides

        internal fun provideGetTripDetailsSummaryUseCase(
            tripTimeFormatter: TripTimeFormatter,
            resources: Resources
        ): GetTripDetailsSummaryUseCase {
            return GetTripDetailsSummaryUseCaseImpl(tripTimeFormatter, resources)
        }


        /**
         * The details use case depends only on TripSearchInteractor, which Dagger must be able to
         * supply for this provider to resolve.
         */
        @Provides


        internal fun provideGetTripUiUseCase(
            tripSearchInteractor: TripSearchInteractor
        ): GetTripDetailsUiUseCase {
            return GetTripDetailsUiUseCaseImpl(tripSearchInteractor)
        }

        /**
         * Contributes adapter wrappers to the shared Set<MoshiAdapterWrapper>. Each enum adapter
         * uses withUnknownFallback, so an unrecognised string decodes to that enum's FALLBACK
         * constant instead of throwing. For example, a TripType value the app does not know
         * becomes TripType.FALLBACK and the rest of the response still parses.
         */
        @Provides
        @ElementsIntoSet
        fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> {
            // The two polymorphic factories pick a subtype from the JSON "type" field. For
            // LegShape, "POLYLINE" gives ShapePolyline and "GEO_JSON" gives ShapeGeoJson; an
            // unknown label there makes parsing fail. For ApiTripLeg, a label such as
            // "WALKING_LEG" gives WalkingLeg, and any unlisted label gives
            // FallBackVehicleLeg.fallbackValue. Adding a leg or shape subtype requires a new
            // withSubtype line with its exact label.
            return setOf(
                AdapterFactory(GeoJsonAdapter.Factory),
                Object(LocationAdapter.create()),
                Object(CurrencyParser),
                Object(OffsetDateTimeAdapter),
                Object(OffsetTimeAdapter),
                Object(LocaleDateTimeAdapter),
                Object(LocalTimeAdapter),
                Object(ZonedDateTimeAdapter),
                // This makes sure that if one of the payload types changes in the
                // future, it will not lead to everything being null.
                AdapterFactory(
                    DefaultOnMalformedDataAdapter.factory<TicketingPayload>(
                        TicketingPayload::class.java
                    )
                ),
                AdapterType(
                    TripType::class.java, EnumJsonAdapter
                        .create<TripType>(TripType::class.java)
                        .withUnknownFallback(TripType.FALLBACK)
                ),
                AdapterType(
                    WarningType::class.java, EnumJsonAdapter.create<WarningType>(
                        WarningType::class.java
                    ).withUnknownFallback(WarningType.FALLBACK)
                ),
                AdapterType(
                    Disruption::class.java, EnumJsonAdapter
                        .create<Disruption>(Disruption::class.java)
                        .withUnknownFallback(Disruption.FALLBACK)
                ),
                AdapterType(
                    ParkingQuality::class.java, EnumJsonAdapter
                        .create<ParkingQuality>(ParkingQuality::class.java)
                        .withUnknownFallback(ParkingQuality.FALLBACK)
                ),
                AdapterType(
                    LegModality::class.java, EnumJsonAdapter
                        .create<LegModality>(LegModality::class.java)
                        .withUnknownFallback(LegModality.FALLBACK)
                ),
                AdapterType(
                    VehicleType::class.java, EnumJsonAdapter
                        .create<VehicleType>(VehicleType::class.java)
                        .withUnknownFallback(VehicleType.FALLBACK)
                ),
                AdapterType(
                    AbsoluteDirection::class.java, EnumJsonAdapter
                        .create<AbsoluteDirection>(AbsoluteDirection::class.java)
                        .withUnknownFallback(AbsoluteDirection.FALLBACK)
                ),
                AdapterType(
                    LegType::class.java, EnumJsonAdapter
                        .create<LegType>(LegType::class.java)
                        .withUnknownFallback(LegType.FALLBACK)
                ),
                AdapterFactory(
                    PolymorphicJsonAdapterFactory.of(
                        LegShape::class.java, "type"
                    )
                        .withSubtype(LegShape.ShapePolyline::class.java, "POLYLINE")
                        .withSubtype(LegShape.ShapeGeoJson::class.java, "GEO_JSON")
                ),
                AdapterFactory(
                    PolymorphicJsonAdapterFactory.of(ApiTripLeg::class.java, "type")
                        .withSubtype(ApiTripLeg.ParkAndRidLeg::class.java, "PARK_AND_RIDE_LEG")
                        .withSubtype(ApiTripLeg.PrivateVehicleLeg::class.java, "PRIVATE_VEHICLE_LEG")
                        .withSubtype(ApiTripLeg.PublicTransportLeg::class.java, "PUBLIC_TRANSPORT_LEG")
                        .withSubtype(ApiTripLeg.SharingVehicleLeg::class.java, "SHARING_VEHICLE_LEG")
                        .withSubtype(ApiTripLeg.StationLeg::class.java, "STATION_LEG")
                        .withSubtype(ApiTripLeg.TransferLeg::class.java, "TRANSFER_LEG")
                        .withSubtype(ApiTripLeg.WalkingLeg::class.java, "WALKING_LEG")
                        .withDefaultValue(ApiTripLeg.FallBackVehicleLeg.fallbackValue)
                )
            )
        }

        /**
         * Uses the same GenericPublictransportMspSdk type that is bound into the TripSearchable
         * map. Because that type is unscoped, the interactor and the map entry may receive
         * different instances.
         */
        @Provides

        internal fun provideParkAndRideTripSearchInteractor(
            genericMspSdk: GenericPublictransportMspSdk
        ): ParkAndRideTripSearchInteractor {
            return ParkAndRideTripSearchInteractor(genericMspSdk)
        }

        /**
         * Even as an empty contribution, this declares the Set<String> multibinding, so injecting
         * it works when no module adds any elements.
         */
        @Provides
        @ElementsIntoSet
        fun provideIzanamiExperimentIds(): Set<String> {
            // Add all the relevant izanami experiments used by the submodule here
            return emptySet()
        }
    }
}

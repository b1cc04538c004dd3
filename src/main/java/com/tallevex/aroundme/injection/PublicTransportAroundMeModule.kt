/*
 * Wires the public-transport around-me feature into the app-wide Hilt singleton graph. The
 * abstract @Binds functions map each interface the feature uses to its implementation, and one of
 * them also adds the map searchable to a string-keyed map of MapSearchable entries. The companion
 * object provides objects that cannot simply be bound: a set of Moshi adapter wrappers merged into
 * a shared set, and the Retrofit service built from an injected Retrofit instance.
 */
package com.tallevex.aroundme.injection

import dagger.multibindings.StringKey
import dagger.multibindings.IntoMap
import com.tallevex.aroundme.PublicTransportMapSearchable
import com.cynenix.search.map.MapSearchable
import com.cynenix.geojson.GeoJsonAdapter
import com.cynenix.network.parse.DurationTypeAdapter
import com.cynenix.network.parse.LocaleDateTimeAdapter
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.OffsetDateTimeAdapter
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.search.model.parser.LocationAdapter
import com.tallevex.aroundme.io.PublicTransportAroundMeService
import retrofit2.Retrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import com.tallevex.aroundme.io.PublicTransportAroundMeRemoteRepo
import com.tallevex.aroundme.io.PublicTransportAroundMeRepository
import com.tallevex.aroundme.PublicTransportMapManager
import com.tallevex.aroundme.PublicTransportMapInterface
import com.tallevex.aroundme.utils.ui.DrawableDelegate
import com.tallevex.aroundme.utils.ui.TransitDrawableDelegate
import com.tallevex.aroundme.analytics.StationMonitorAnalyticTracker
import com.tallevex.aroundme.analytics.StationMonitorAnalyticTrackerImpl
import com.tallevex.aroundme.analytics.DepartureDetailsAnalyticTracker
import com.tallevex.aroundme.analytics.DepartureDetailsAnalyticTrackerImpl
import com.tallevex.aroundme.usecases.IzanamiAroundMeUseCase
import com.tallevex.aroundme.usecases.IzanamiAroundMeUseCaseImpl
import dagger.Binds

@Module
@InstallIn(SingletonComponent::class)
abstract class PublicTransportAroundMeModule {

    @Binds
    internal abstract fun bindRepository(impl: PublicTransportAroundMeRemoteRepo): PublicTransportAroundMeRepository

    /**
     * Adds the entry under the "publicTransport" key of a Map<String, MapSearchable> multibinding;
     * a second binding with the same key in this component makes the Dagger graph fail to build.
     */
    @Binds
    @IntoMap
    @StringKey("publicTransport")
    internal abstract fun bindMapSearchable(impl: PublicTransportMapSearchable): MapSearchable

    @Binds
    internal abstract fun bindMapInterface(impl: PublicTransportMapManager): PublicTransportMapInterface

    @Binds
    internal abstract fun bindDrawableDelegate(impl: TransitDrawableDelegate): DrawableDelegate

    @Binds
    internal abstract fun bindStationMonitorAnalyticTracker(impl: StationMonitorAnalyticTrackerImpl): StationMonitorAnalyticTracker

    @Binds
    internal abstract fun bindDepartureDetailsAnalyticTracker(impl: DepartureDetailsAnalyticTrackerImpl): DepartureDetailsAnalyticTracker

    @Module
    companion object {

        @Provides
        @ElementsIntoSet
        fun provideMoshiAdapters(): Set<MoshiAdapterWrapper> = setOf(
            MoshiAdapterWrapper.AdapterFactory(GeoJsonAdapter.Factory),
            MoshiAdapterWrapper.Object(LocationAdapter.create()),
            MoshiAdapterWrapper.Object(OffsetDateTimeAdapter),
            MoshiAdapterWrapper.Object(LocaleDateTimeAdapter),
            MoshiAdapterWrapper.Object(ZonedDateTimeAdapter),
            MoshiAdapterWrapper.Object(DurationTypeAdapter)
        )

        /**
         * There is no scope annotation, so Dagger calls this again for each injection and every
         * consumer gets its own service proxy.
         */
        @Provides

        fun createPublicTransportService(
            retrofit: Retrofit,
        ): PublicTransportAroundMeService {
            // Retrofit builds the implementation from the annotated interface at runtime, so the
            // Retrofit instance (base URL, converters) must be provided by another binding in the
            // component.
            return retrofit.create(PublicTransportAroundMeService::class.java)
        }
    }
}

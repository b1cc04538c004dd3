package com.tallevex.aroundme.injection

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

@Module
@InstallIn(SingletonComponent::class)
abstract class PublicTransportAroundMeModule {

    @Module
    companion object {

        /**
         * Each adapter is wrapped so the Moshi setup can register plain adapters and adapter
         * factories alike; GeoJSON goes in as a factory, the others as single adapter objects.
         */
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

        @Provides

        fun createPublicTransportService(
            retrofit: Retrofit,
        ): PublicTransportAroundMeService {
            // Retrofit builds the service proxy at runtime from the interface's annotations; the
            // passed instance decides base URL and converters.
            return retrofit.create(PublicTransportAroundMeService::class.java)
        }
    }
}

/*
 * Wires the search feature into the app-wide Hilt graph. It adds JSON adapters to a shared Moshi
 * adapter set, builds the Retrofit search service and one SDK around it, and opens the Room
 * suggestion database behind a storage wrapper. The serializer set that the composite provider
 * adapter receives comes from this module, which provides it empty.
 */
package com.cynenix.search.injection

import com.cynenix.injection.qualifiers.SchedulerIo
import android.app.Application
import androidx.room.Room
import com.cynenix.network.parse.MoshiAdapterWrapper
import com.cynenix.network.parse.ZonedDateTimeAdapter
import com.cynenix.search.CompositeProviderDataAdapter
import com.cynenix.search.DefaultSearchSdk
import com.cynenix.search.SearchSdk
import com.cynenix.search.SearchService
import com.cynenix.search.Serializer
import com.cynenix.search.database.SuggestionDatabase
import com.cynenix.search.database.mapper.SuggestionMapper
import com.cynenix.search.database.migration1To2
import com.cynenix.search.database.migration2To3
import com.cynenix.search.model.Point
import com.cynenix.search.model.parser.LocationAdapter
import com.cynenix.search.suggestions.DatabaseSuggestionStorage
import com.cynenix.search.suggestions.SuggestionStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import io.reactivex.Scheduler
import javax.inject.Singleton
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
abstract class SearchModule {

    @JvmSuppressWildcards
    @Module
    companion object {

        @JvmStatic
        @Provides
        @ElementsIntoSet
        fun provideMoshiAdapters(serializers: @JvmSuppressWildcards Set<Serializer<@JvmWildcard Point, out @JvmSuppressWildcards Point>>): MutableSet<MoshiAdapterWrapper> =
            mutableSetOf<MoshiAdapterWrapper>().apply {
                add(MoshiAdapterWrapper.Object((LocationAdapter.create())))
                add(MoshiAdapterWrapper.Object(CompositeProviderDataAdapter.create(serializers)))
                add(MoshiAdapterWrapper.Object((ZonedDateTimeAdapter)))
            }

        @JvmStatic
        @Provides
        fun createService(retrofit: Retrofit): SearchService = retrofit.create(SearchService::class.java)

        /**
         * Singleton scope gives every injection site the same SDK, built around one service
         * instance.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun searchSdk(service: SearchService): SearchSdk = DefaultSearchSdk(service)

        /**
         * On open, Room runs the registered migrations in order, 1 to 2 and then 2 to 3. A
         * downgrade deletes and rebuilds the database instead of failing, but an upgrade with no
         * migration path still throws.
         */
        @JvmStatic
        @Provides
        @Singleton
        fun provideSuggestionStorage(application: Application, @SchedulerIo ioScheduler: Scheduler): SuggestionStorage =
            Room.databaseBuilder(application, SuggestionDatabase::class.java, "suggestions")
                .addMigrations(migration1To2, migration2To3)
                .fallbackToDestructiveMigrationOnDowngrade()
                .build().run { DatabaseSuggestionStorage(this, SuggestionMapper, ioScheduler) }

        /**
         * Supplies the empty serializer set that provideMoshiAdapters passes to the composite
         * adapter.
         */
        @Provides
        @JvmStatic
        @Singleton
        fun provideDefaultSet(): Set<Serializer<@JvmWildcard Point, out @JvmSuppressWildcards Point>> =
            setOf()
    }
}
